/*
 * Contract for reading characters or bytes into buffers, or taking all contents.
 */
package app.core;

public interface BufferReader
{
    int readChars( char[] buf, int offset );
    int readBytes( byte[] buf, int offset );
    byte[] getBytes();
    String getValue();
}
