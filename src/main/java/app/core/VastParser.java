package app.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One VAST XML element. The constructor reads the attributes named by getRequiredAttributes() from
 * the current START_TAG and fails when one of them is missing.
 */
public abstract class VastParser {
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * The parser must be on the element's START_TAG; this constructor does not advance it.
     */
    VastParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Runs before subclass fields are set, so an override must not read them.
        for (String name : getRequiredAttributes()) {
            String value = parser.getAttributeValue(null, name);
            if (value == null) {
                // Required attributes are all-or-nothing: the first missing one aborts the
                // element.
                throw new XmlPullParserException("Missing attribute " + name, parser, null);
            }
            attributes.put(name, value);
        }
    }

    public abstract String[] getRequiredAttributes();

    public String getAttribute(String name) {
        return attributes.get(name);
    }
}
