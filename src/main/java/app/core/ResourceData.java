package app.core;

/**
 * The embedded image source: the plainest working image, one grey pixel (PNG), in place of the
 * missing art.
 */
public class ResourceData {
    /**
     * final fixes only the reference; a caller changing an element changes it for every user.
     */
    public static final byte[] DATA = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
            0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0, 58, 126, -101,
            85, 0, 0, 0, 10, 73, 68, 65, 84, 120, -100, 99, 96, 0, 0, 0,
            2, 0, 1, 72, -81, -92, 113, 0, 0, 0, 0, 73, 69, 78, 68, -82,
            66, 96, -126,
    };
}
