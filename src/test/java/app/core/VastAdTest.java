/*
 * Exercises VastAd2 parsing of an Ad element read with Android's pull parser. Each test builds a
 * parser on the root tag, constructs VastAd2 from it, and inspects the child it chose (VastInLine
 * or WrapperParser) and the Element tree that child kept.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class VastAdTest {

    /**
     * Returns a parser moved past the start of the document onto the first start tag, which is
     * where VastAd2 expects to begin reading the Ad.
     */
    private static XmlPullParser at(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    @Test
    public void inLineAdKeepsImpressionsErrorsCreativesAndExtensions() throws Exception {
        XmlPullParser parser = at("<Ad id='7'><Pricing>1</Pricing><InLine>"
                + "<AdSystem version='2'>sys</AdSystem><AdTitle><b>x</b></AdTitle>"
                + "<Impression><![CDATA[ http://i/1 ]]></Impression><Error>http://e/1</Error>"
                + "<Creatives><Creative id='c1'><Linear><Duration>00:00:10</Duration></Linear></Creative>"
                + "<Other/><Creative id='c2'/></Creatives>"
                + "<Extensions><Extension type='t'>v</Extension></Extensions></InLine></Ad>");
        VastAd2 ad = new VastAd2(parser);
        // Construction leaves the parser on the Ad's end tag, having read past unknown content
        // such as Pricing and the markup inside AdTitle.
        assertEquals(XmlPullParser.END_TAG, parser.getEventType());
        assertEquals("7", ad.getAttribute("id"));
        VastInLine inLine = (VastInLine) ad.getChild();
        assertEquals("[http://i/1]", inLine.getImpressions().toString());
        assertEquals("[http://e/1]", inLine.getErrors().toString());
        // Only Creative elements are counted; Other, which sits between them, is skipped, leaving
        // c1 and the empty c2.
        assertEquals(2, inLine.getCreatives().size());
        VastAd.Element linear = inLine.getCreatives().get(0).children.get(0);
        assertEquals("00:00:10", linear.children.get(0).text);
        assertEquals("c2", inLine.getCreatives().get(1).attributes.get("id"));
        assertEquals("t", inLine.getExtensions().get(0).attributes.get("type"));
        assertEquals("v", inLine.getExtensions().get(0).text);
    }

    @Test
    public void wrapperReadsTagUriAndTheLastContentIsKept() throws Exception {
        VastAd2 ad = new VastAd2(at("<Ad id='1'><InLine/><Wrapper><Impression>http://i</Impression>"
                + "<VASTAdTagURI>http://next/vast</VASTAdTagURI></Wrapper></Ad>"));
        WrapperParser wrapper = (WrapperParser) ad.getChild();
        assertEquals("http://next/vast", wrapper.getAdTagUri());
        assertEquals("[http://i]", wrapper.getImpressions().toString());
        assertNull(wrapper.getCreatives());
        // When both Wrapper and InLine appear, the later one becomes the child. InLine then
        // Wrapper gives a WrapperParser; Wrapper then InLine gives a VastInLine.
        assertTrue(new VastAd2(at("<Ad id='1'><Wrapper/><InLine/></Ad>")).getChild() instanceof VastInLine);
    }

    @Test
    public void adWithoutIdOrOtherElementIsRefused() {
        // Both cases throw XmlPullParserException: an Ad without an id attribute, and a root
        // element other than Ad.
        assertThrows(XmlPullParserException.class, () -> new VastAd2(at("<Ad><InLine/></Ad>")));
        assertThrows(XmlPullParserException.class, () -> new VastAd2(at("<VAST id='1'><Ad/></VAST>")));
    }
}
