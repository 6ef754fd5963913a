package app.core;

/**
 * A position in JSON input: source, character offset (-1 when unknown), line and column.
 */
public final class JsonLocation {
    /**
     * All fields are final; nothing checks line or column against the offset.
     */
    public final Object source;
    public final long charOffset;
    public final int lineNr;
    public final int columnNr;

    public JsonLocation(Object source, long charOffset, int lineNr, int columnNr) {
        this.source = source;
        this.charOffset = charOffset;
        this.lineNr = lineNr;
        this.columnNr = columnNr;
    }
}
