package app.core;

/**
 * One HTTP/2 header: a name and its value.
 */
public final class HeaderField {
    public final String name;
    public final String value;

    public HeaderField(String name, String value) {
        // Stored as given; nothing validates or lower-cases the name.
        this.name = name;
        this.value = value;
    }
}
