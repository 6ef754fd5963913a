/*
 * Two length modes: a normal length or an indefinite one.
 */
package app.core;

public enum LengthMode {
    NORMAL,
    INDEFINITE;

}
