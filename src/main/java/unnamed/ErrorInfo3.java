/*
 * Immutable record pairing an error code, its ErrorSource.ErrorKind and a message.
 */
package unnamed;

public final class ErrorInfo3 {
    public final int code;
    public final ErrorSource.ErrorKind type;
    public final String message;

    public ErrorInfo3(int code, ErrorSource.ErrorKind type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }
}
