/*
 * Immutable value pairing an error code with an ErrorDetail and a message.
 */
package unnamed;

public final class ErrorInfo2 {

    public final int code;
    public final String message;
    public final ErrorDetail detail;

    public ErrorInfo2(int code, ErrorDetail detail, String message) {
        this.code = code;
        this.detail = detail;
        this.message = message;
    }

    public ErrorInfo2(int code, ErrorDetail detail) {
        // The short form stores an empty message.
        this(code, detail, "");
    }
}
