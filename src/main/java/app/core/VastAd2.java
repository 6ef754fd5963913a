/*
 * Parses one VAST Ad element, keeping its InLine or Wrapper child as a VastCreative and skipping
 * every other child element. The required attribute list names only id.
 */
package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastAd2 extends VastParser {
    private static final String[] ATTRIBUTE_NAMES = {"id"};
    private VastCreative child;

    /**
     * The parser must be on the Ad START_TAG and finishes on its END_TAG. Fails otherwise.
     */
    VastAd2(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        super(xmlPullParser);
        xmlPullParser.require(XmlPullParser.START_TAG, null, "Ad");
        while (true) {
            VastCreative vastCreative = null;
            // Stops at the first END_TAG, which is Ad's own only if each child parser and
            // XmlUtils.skip leave the parser on their element's end tag; text events are passed
            // over.
            if (xmlPullParser.next() == XmlPullParser.END_TAG) {
                break;
            } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                if (XmlUtils.tagEquals(name, "InLine")) {
                    vastCreative = new VastInLine(xmlPullParser);
                } else if (XmlUtils.tagEquals(name, "Wrapper")) {
                    vastCreative = new WrapperParser(xmlPullParser);
                } else {
                    XmlUtils.skip(xmlPullParser);
                }
                if (vastCreative != null) {
                    // A later InLine or Wrapper replaces an earlier one, so the last one wins.
                    this.child = vastCreative;
                }
            }
        }
        xmlPullParser.require(XmlPullParser.END_TAG, null, "Ad");
    }

    @Override
    public String[] getRequiredAttributes() {
        return ATTRIBUTE_NAMES;
    }

    public VastCreative getChild() {
        return this.child;
    }
}
