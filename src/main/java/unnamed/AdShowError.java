/*
 * Immutable record of why an ad could not be shown: a numeric code and a message, both fixed when
 * it is constructed.
 */
package unnamed;

/**
 * 广告展示失败信息
 */
public class AdShowError {
    private final int code;
    private final String message;

    public AdShowError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
