/*
 * Abstract OutputStream over a ByteSink, with the encryptor type left to subclasses; the one-byte
 * and whole-array writes both funnel into the three-argument write, while finish, close and
 * getCount act on the sink alone.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Every write feeds the encryptor first, then goes to the sink; writeRaw skips the encryptor.
 */
abstract class BaseEncryptStream<T extends Encryptor> extends OutputStream {

    private ByteSink mEncodedSink;
    private T mEncryptor;

    public BaseEncryptStream(ByteSink sink, FileSpec params, char[] password) throws IOException, ArchiveException {
        mEncodedSink = sink;
        // createEncryptor runs inside this constructor, so a subclass's own field initializers
        // have not yet run when it is called.
        mEncryptor = createEncryptor(sink, params, password);
    }

    public void finish() throws IOException {
        mEncodedSink.finish();
    }

    @Override
    public void close() throws IOException {
        mEncodedSink.close();
    }

    protected T getEncryptor() {
        return mEncryptor;
    }

    protected abstract T createEncryptor(OutputStream sink, FileSpec params, char[] password) throws IOException, ArchiveException;

    /**
     * Reports the sink's file pointer, so bytes sent through writeRaw are counted too.
     */
    public long getCount() {
        return mEncodedSink.getFilePointer();
    }

    public void writeRaw(byte[] data) throws IOException {
        mEncodedSink.write(data);
    }

    @Override
    public void write(int data) throws IOException {
        write(new byte[] {(byte) data}, 0, 1);
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        mEncryptor.update(b, off, len);
        mEncodedSink.write(b, off, len);
    }
}
