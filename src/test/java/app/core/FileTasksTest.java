/*
 * Exercises the background file helpers: recursive copy, deleting a folder's contents or the whole
 * folder, reading free space, and writing bytes to a file or a stream. These tasks run off the
 * test thread and report through callbacks, so each check waits until the callbacks have collected
 * what it needs.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavilia.SiteCase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileTasksTest {
    private final File root = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void copyThenDeleteContentsOrAllInBackgroundAndFreeSpace() throws Exception {
        File source = new File(root, "a/b");
        source.mkdirs();
        Files.write(new File(source, "c.jpg").toPath(), new byte[] {1, 2, 3});
        FileUtils.copyRecursively(new File(root, "a"), new File(root, "copy"));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(root, "copy/b/c.jpg").toPath()));

        List<String> done = new ArrayList<>();
        // With true only the contents go, so the copy folder stays and lists no entries.
        new FileUtils.DeleteTask(new File(root, "copy"), true, () -> done.add("contents")).execute(null, true);
        SiteCase.await(() -> done.size() == 1);
        assertEquals(0, new File(root, "copy").list().length);
        // With false the folder itself is removed along with everything in it.
        FileUtils.deleteInBackground(new Request(), false, new File(root, "a"), () -> done.add("all"));
        SiteCase.await(() -> done.size() == 2);
        assertFalse(new File(root, "a").exists());

        // The shadow reports 100 blocks, 20 free and 10 available; the task multiplies the
        // available count by a 4096-byte block, giving 40960.
        ShadowStatFs.registerStats(root, 100, 20, 10);
        long[] free = {0, 0};
        new FileUtils.FreeSpaceTask(root, space -> free[0] = space).execute(null, true);
        new FileUtils.FreeSpaceTask(new File(root, "a"), space -> free[1] = space).execute(null, true);
        // Both slots start at 0, so waiting for non-zero values means both callbacks have run.
        SiteCase.await(() -> free[0] != 0 && free[1] != 0);
        assertEquals(10L * 4096, free[0]);
        // The folder deleted above has no stats, so its task reports -1.
        assertEquals(-1, free[1]);
    }

    @Test
    public void fileWriteTaskWritesToAFileOrStreamAndReportsWhatHappened() throws Exception {
        File file = new File(root, "w.bin");
        List<String> results = new ArrayList<>();
        FileWriteTask.WriteCallback report = (ok, count, error) -> results.add(ok + " " + count + " " + error);
        new FileWriteTask(file, report).execute(null, false, (Object[]) new byte[][] {{7, 8}});
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        new FileWriteTask(stream, false, report).execute(null, false, (Object[]) new byte[][] {{9}});
        // No file or stream is given, so the write fails with 0 bytes and a NullPointerException.
        new FileWriteTask(false, report).execute(null, false, (Object[]) new byte[][] {{9}});
        SiteCase.await(() -> results.size() == 3);
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(file.toPath()));
        assertArrayEquals(new byte[] {9}, stream.toByteArray());
        // The results are sorted because the three tasks may finish in any order; each entry reads
        // ok flag, byte count, error.
        Collections.sort(results);
        assertEquals("[false 0 java.lang.NullPointerException, true 1 null, true 2 null]", results.toString());
    }
}
