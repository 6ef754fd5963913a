package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.quavilia.SiteCase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// native graphics, as the start runs
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageLoadTaskTest extends SiteCase {

    private int shownWidth(String url, String fileName, String folder) throws Exception {
        ImageView view = new ImageView(app);
        // get only waits for the background work. The drawable is set through the main looper,
        // which must be idled before it is read.
        new ImageLoadTask(view).execute(url, fileName, folder).get();
        ShadowLooper.idleMainLooper();
        // The width tells which image was shown: 20 for the downloaded image, 48 for ic_problem.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void missingImageIsDownloadedThenShownFromDiskAndAFailureShowsTheProblemImage() throws Exception {
        String folder = app.getCacheDir().getPath();
        assertEquals(20, shownWidth(tr + "/img/1/1/1.png", "MoonGate/1/1.jpg", folder));
        assertTrue(new File(folder, "MoonGate/1/1.jpg").length() > 0);
        // the address no longer answers: the file on disk is shown
        assertEquals(20, shownWidth(tr + "/img/gone.png", "MoonGate/1/1.jpg", folder));
        // neither on disk nor on the site (nor at the address built from its name): ic_problem, 48 wide
        assertEquals(48, shownWidth(tr + "/img/gone.png", "MoonGate/1/2.jpg", folder));
    }
}
