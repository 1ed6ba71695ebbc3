/*
 * Mutable code-and-message pair; the no-argument constructor leaves code at 0 and message at null
 * until the setters run.
 */
package unnamed;

/** 广告加载/展示错误：错误码与错误信息。 */
public class AdError2 {
    private int code;
    private String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
