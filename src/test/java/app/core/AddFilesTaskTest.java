/*
 * Checks three things: that AddFilesTask writes an AES-encrypted zip with progress counted in
 * bytes, that it refuses to encrypt without a password, and that BaseEncryptStream passes every
 * kind of write through its encryptor. The first two tests run against real files in a JUnit
 * temporary folder and read the result back with zip4j.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AddFilesTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates a new file in the temporary folder that holds the text as UTF-8.
     */
    private File write(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static FileSpec aesSpec() {
        FileSpec spec = new FileSpec();
        spec.setEncryptFiles(true);
        spec.setEncryptionMethod(EncryptionMethod.AES);
        return spec;
    }

    @Test
    public void addsFilesEncryptedAndReportsProgressAgainstTheTotal() throws Exception {
        // The non-ASCII name checks that entry names survive with the UTF-8 charset passed to the
        // task.
        List<File> files = Arrays.asList(write("bölüm1.txt", "first page"), write("b.txt", "second"));
        File archive = new File(tmp.getRoot(), "out.zip");
        ProgressTracker tracker = new ProgressTracker();
        char[] password = "secret".toCharArray();

        new AddFilesTask(new ArchiveSource(archive), password, new TaskParameters(),
                new ProgressMonitor.Options(tracker))
                .execute(new AddFilesTask.Parameters(files, aesSpec(), StandardCharsets.UTF_8));

        // The total is the sum of the input sizes: 10 bytes of "first page" plus 6 bytes of
        // "second" gives 16.
        assertEquals(16, tracker.getTotalWork());
        assertEquals(16, tracker.getWorkCompleted());
        // After a complete run the tracker is back at status NONE.
        assertEquals(ProgressTracker.Status.NONE, tracker.getStatus());
        try (ZipFile zip = new ZipFile(archive, password)) {
            // The archive is read with the same charset, so getFileHeader finds the non-ASCII
            // name.
            zip.setCharset(StandardCharsets.UTF_8);
            assertEquals(2, zip.getFileHeaders().size());
            for (File file : files) {
                try (InputStream in = zip.getInputStream(zip.getFileHeader(file.getName()))) {
                    // Each entry decrypts with the password to exactly the bytes of its source
                    // file.
                    assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
                }
            }
        }
    }

    @Test
    public void encryptionWithoutPasswordWritesNothing() throws Exception {
        File archive = new File(tmp.getRoot(), "out.zip");
        ProgressTracker tracker = new ProgressTracker();
        // With a null password and encryption turned on, the task must fail before anything is
        // written.
        AddFilesTask task = new AddFilesTask(new ArchiveSource(archive), null, new TaskParameters(),
                new ProgressMonitor.Options(tracker));
        try {
            task.execute(new AddFilesTask.Parameters(
                    Arrays.asList(write("a.txt", "data")), aesSpec(), StandardCharsets.UTF_8));
            fail();
        } catch (ArchiveException expected) {
        }
        // Neither an archive file nor any completed work may be left behind.
        assertFalse(archive.exists());
        assertEquals(0, tracker.getWorkCompleted());
    }

    @Test
    public void encryptStreamFeedsEveryWriteToTheEncryptor() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteSink sink = new ByteSink() {
            @Override public void write(int b) { out.write(b); }
            @Override public void finish() { }
            @Override public long getFilePointer() { return out.size(); }
        };
        BaseEncryptStream<Encryptor> stream = new BaseEncryptStream<Encryptor>(sink, new FileSpec(), null) {
            @Override
            protected Encryptor createEncryptor(OutputStream fis, FileSpec params, char[] password) {
                // The encryptor flips bit 0x20 of each byte in place, which turns lowercase ASCII
                // letters into uppercase, so the output shows exactly what passed through it.
                return (data, off, len) -> {
                    for (int i = off; i < off + len; i++) {
                        data[i] ^= 0x20;
                    }
                };
            }
        };
        stream.write('a');
        stream.write("bc".getBytes(StandardCharsets.US_ASCII));
        // Only the byte at offset 1, 'd', may be written.
        stream.write("xdx".getBytes(StandardCharsets.US_ASCII), 1, 1);
        // 'a', "bc" and "d" each went through the encryptor, giving ABCD.
        assertEquals("ABCD", out.toString("US-ASCII"));
    }
}
