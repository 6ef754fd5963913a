package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull-parser helpers shared by the VAST elements.
 */
public final class XmlUtils {
    private XmlUtils() {}

    /** Null-safe, case-insensitive tag name comparison. */
    public static boolean tagEquals(String name, String tag) {
        // A null name matches nothing; a null tag is never equal either.
        return name != null && name.equalsIgnoreCase(tag);
    }

    /** Consumes the current element and its whole subtree; the parser ends on its END_TAG. */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Any START_TAG passes; depth 1 counts it.
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }

    /** Reads the element's trimmed text or CDATA; the parser ends on its END_TAG. */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String text = "";
        // An empty element goes straight to END_TAG and gives "".
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            // Skips whitespace after the text; other text or a START_TAG here throws.
            parser.nextTag();
        }
        // An element holding a child element instead of text fails this check.
        parser.require(XmlPullParser.END_TAG, null, null);
        return text.trim();
    }
}
