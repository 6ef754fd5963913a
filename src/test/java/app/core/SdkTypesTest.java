package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkTypesTest {

    @Test
    public void aaidIsMadeOnceAndStaysTheSame() {
        Application app = RuntimeEnvironment.getApplication();
        String aaid = AaidProvider.getAaid(app);
        assertEquals(36, aaid.length());
        assertEquals(aaid, AaidProvider.getAaid(app));
    }

    @Test
    public void settingAnErrorMakesTheResultInvalid() {
        ValidationResult result = new ValidationResult();
        result.setError(new ErrorInfo(501, "no key"));
        assertFalse(result.isValid());
        assertEquals("valid:false, IronSourceError:errorCode:501, errorMessage:no key", result.toString());
    }
}
