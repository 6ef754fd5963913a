package app.core;

public enum CompressionMethod {
    STORE, DEFLATE
}
