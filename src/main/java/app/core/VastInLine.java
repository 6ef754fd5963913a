/*
 * Parses an InLine element from a pull parser positioned on its start tag, filling the inherited
 * creatives, extensions, impression and error lists. Child elements are dispatched by name, and
 * anything unrecognized is passed to XmlUtils.skip.
 */
package app.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastInLine extends VastAd
{
    VastInLine( XmlPullParser in ) throws IOException, XmlPullParserException
    {
        super( in );
        in.require(XmlPullParser.START_TAG, null, "InLine");
        // The loop stops at the first END_TAG reached at this level, so each branch has to leave
        // the parser at the end of the child it handled for the closing require to find InLine.
        while (in.next() != XmlPullParser.END_TAG)
        {
            // Text and other non-start events between children are ignored.
            if (in.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }
            String name = in.getName();
            if( XmlUtils.tagEquals( name, "Creatives"))
            {
                this.creatives = VastAd.parseCreatives( in );
            }
            else if( XmlUtils.tagEquals( name, "Extensions"))
            {
                this.extensions = VastAd.parseExtensions(in );
            }
            else if( XmlUtils.tagEquals( name, "Impression"))
            {
                this.addImpression( XmlUtils.readText(in) );
            }
            else if( XmlUtils.tagEquals( name, "Error"))
            {
                this.addError( XmlUtils.readText(in) );
            }
            else if( XmlUtils.tagEquals( name, "AdSystem"))
            {
                new VastAdSystem(in);
            }
            else
            {
                XmlUtils.skip(in);
            }
        }
        in.require(XmlPullParser.END_TAG, null, "InLine");
    }
}
