/*
 * Gives subclasses one shared charset, set once at construction.
 */
package app.core;

import java.nio.charset.Charset;

public abstract class CharsetConfig {
    protected Charset charset;

    protected CharsetConfig(Charset charset) {
        super();
        this.charset = charset;
    }
}
