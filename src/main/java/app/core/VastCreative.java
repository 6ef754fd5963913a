package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The content of a VAST Ad: an InLine or a Wrapper.
 */
public abstract class VastCreative extends VastParser {
    /**
     * Adds no state; subclasses read their own element after super.
     */
    VastCreative(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }
}
