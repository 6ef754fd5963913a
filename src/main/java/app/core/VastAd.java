/*
 * Holds the state an InLine or Wrapper element fills while its subclass constructor walks the
 * children: each child START_TAG goes to readChild, which dispatches on a case-insensitive tag
 * name. Creatives and Extensions become lists of Element trees through readList, Impression and
 * Error text is appended to the URL lists, AdSystem is consumed, and any other child is skipped
 * with its subtree. Every reader leaves the parser on the END_TAG of the element it read, which
 * the caller's next() loop depends on to move to the following sibling.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * What InLine and Wrapper share: impression and error URLs, creatives and extensions.
 */
public abstract class VastAd extends VastCreative {
    /**
     * Null until a Creatives child is read; a second Creatives child replaces the earlier list
     * rather than adding to it.
     */
    protected List<Element> creatives;
    protected List<Element> extensions;
    /**
     * Grows by one entry per Impression child, in document order; an Impression without text adds
     * an empty string.
     */
    private final List<String> impressions = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /** One XML element as read: name, attributes, trimmed text and child elements. */
    public static class Element {
        public final String name;
        public final Map<String, String> attributes = new HashMap<>();
        public final List<Element> children = new ArrayList<>();
        public final String text;

        /**
         * Must start on a START_TAG and recurses once per child element, so it returns on this
         * element's own END_TAG. Direct text runs are joined and then trimmed: <a> x<b/>y </a>
         * gives text "xy".
         */
        Element(XmlPullParser parser) throws IOException, XmlPullParserException {
            name = parser.getName();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder sb = new StringBuilder();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    children.add(new Element(parser));
                } else if (parser.getEventType() == XmlPullParser.TEXT) {
                    sb.append(parser.getText());
                }
            }
            text = sb.toString().trim();
        }
    }

    VastAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }

    @Override
    public String[] getRequiredAttributes() {
        return new String[0];
    }

    static List<Element> parseCreatives(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readList(parser, "Creatives", "Creative");
    }

    static List<Element> parseExtensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        return readList(parser, "Extensions", "Extension");
    }

    /** Reads the item children of a list element; other children are skipped. */
    private static List<Element> readList(XmlPullParser parser, String listTag, String itemTag)
            throws IOException, XmlPullParserException {
        // Fails unless the parser is on the list's START_TAG; the loop then stops at that list's
        // END_TAG because Element and skip each consume their own item's END_TAG.
        parser.require(XmlPullParser.START_TAG, null, listTag);
        List<Element> items = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (XmlUtils.tagEquals(parser.getName(), itemTag)) {
                items.add(new Element(parser));
            } else {
                XmlUtils.skip(parser);
            }
        }
        return items;
    }

    /** Reads one child shared by InLine and Wrapper; unknown children are skipped whole. */
    void readChild(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (XmlUtils.tagEquals(name, "Creatives")) {
            creatives = parseCreatives(parser);
        } else if (XmlUtils.tagEquals(name, "Extensions")) {
            extensions = parseExtensions(parser);
        } else if (XmlUtils.tagEquals(name, "Impression")) {
            addImpression(XmlUtils.readText(parser));
        } else if (XmlUtils.tagEquals(name, "Error")) {
            addError(XmlUtils.readText(parser));
        } else if (XmlUtils.tagEquals(name, "AdSystem")) {
            // The result is dropped; constructing it only moves the parser past the AdSystem
            // element.
            new VastAdSystem(parser);
        } else {
            XmlUtils.skip(parser);
        }
    }

    void addImpression(String url) {
        impressions.add(url);
    }

    void addError(String url) {
        errors.add(url);
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getErrors() {
        return errors;
    }

    public List<Element> getCreatives() {
        return creatives;
    }

    public List<Element> getExtensions() {
        return extensions;
    }
}
