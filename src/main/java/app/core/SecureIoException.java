/*
 * An IOException subtype that adds no fields or methods.
 */
package app.core;

import java.io.IOException;

public final class SecureIoException extends IOException {
}
