package app.core;

/**
 * An error of a rewarded instance or of a configuration check: its code and message.
 */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // Code 3 with message "x" gives "errorCode:3, errorMessage:x"; a null message prints as
        // "null".
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
