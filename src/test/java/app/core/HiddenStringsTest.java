/*
 * Loads each string holder class through its init or initialize method. It then checks that
 * several fields keep the literal text they were given, comparing some fields across holders, and
 * that BytesDecoder hands its input back unchanged.
 */
package app.core;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HiddenStringsTest {

    @Test
    public void holdersLoadWithTheirValuesUndecoded() throws Exception {
        ConfigKeysA.init();
        ConfigKeysB.init();
        ConfigKeysC.init();
        EncryptedStrings.init();
        HashKeys.init();
        ResourceStrings.init();
        RouteConfig.init();
        ServiceConfig.init();
        SettingKeys.init();
        StringConstants.initialize();
        TextConstants.initialize();
        assertEquals("", ConfigKeysA.tokenA);
        assertEquals("WNyCJo==", ConfigKeysB.valueA);
        assertEquals(EncryptedStrings.FIRST, ConfigKeysC.valueA);
        assertEquals("YzI5MDAyYTI=", HashKeys.KEY_A);
        assertEquals(ResourceStrings.RES_UPPER_J, ResourceStrings.RES_UPPER_T);
        assertEquals("", SettingKeys.SETTING_KEY_15);
        assertEquals("", TextConstants.fifth);
        // The decoder returns the bytes' text as it is.
        assertEquals("AB=", new BytesDecoder().decode("AB=".getBytes(StandardCharsets.UTF_8)));
    }
}
