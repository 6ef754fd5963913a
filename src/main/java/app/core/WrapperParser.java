/*
 * Reads a Wrapper element from its START_TAG to its END_TAG: the VASTAdTagURI text is kept as the
 * next document's address, and every other child goes to readChild, which fills the shared
 * impression, error, creative and extension state.
 */
package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * {@code <Wrapper>}: the children an InLine has plus the VASTAdTagURI of the next VAST document.
 */
public class WrapperParser extends VastAd {
    private String adTagUri;

    WrapperParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
        parser.require(XmlPullParser.START_TAG, null, "Wrapper");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (XmlUtils.tagEquals(parser.getName(), "VASTAdTagURI")) {
                // A later VASTAdTagURI overwrites an earlier one; with none, getAdTagUri returns
                // null.
                adTagUri = XmlUtils.readText(parser);
            } else {
                readChild(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "Wrapper");
    }

    public String getAdTagUri() {
        return adTagUri;
    }
}
