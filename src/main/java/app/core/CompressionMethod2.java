package app.core;

/**
 * An entry's encryption method (ArchiveEntry keeps it under this name).
 */
public enum CompressionMethod2 {
    NONE, ZIP_STANDARD, AES
}
