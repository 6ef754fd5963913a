package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * {@code <AdSystem version="..">name</AdSystem>}, read to consume it; the parser ends on its END_TAG.
 */
public class VastAdSystem extends VastParser {
    /**
     * The AdSystem name and version attribute are read past and not kept.
     */
    VastAdSystem(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        // After super: the parser must still be on the START_TAG.
        parser.require(XmlPullParser.START_TAG, null, "AdSystem");
        XmlUtils.readText(parser);
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[0];
    }
}
