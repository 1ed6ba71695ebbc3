/*
 * Fields are public and mutable; unset strings stay null and code stays 0, and only code and
 * message have setters.
 */
package unnamed;

/**
 * 错误信息：上报的缓存解析错误（key/content/message/type）或广告展示失败（code/message）。
 */
public class ErrorInfo {
    public String key;
    public String content;
    public String message;
    public String type;
    public int code;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
