package app.core;

/**
 * Base of the zip header records: each has a header id.
 */
public abstract class BaseHeader {
    /**
     * Null until setHeaderId is called.
     */
    private HeaderId headerId;

    public void setHeaderId(HeaderId headerId) {
        this.headerId = headerId;
    }
}
