/*
 * Checks that AaidProvider gives the same 36-character id on repeat calls for one application, and
 * a different id once the "app.core.aaid" shared preferences are wiped.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkTypesTest {

    @Test
    public void aaidIsMadeOnceAndStaysTheSameUntilTheStoredIdIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        String aaid = AaidProvider.getAaid(app);
        assertEquals(36, aaid.length());
        assertEquals(aaid, AaidProvider.getAaid(app));
        // commit writes the cleared file synchronously, so the next call starts without the stored
        // id.
        app.getSharedPreferences("app.core.aaid", Context.MODE_PRIVATE).edit().clear().commit();
        assertNotEquals(aaid, AaidProvider.getAaid(app));
    }
}
