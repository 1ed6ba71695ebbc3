package unnamed;

/** Hears how a WeChat payment ended. */
public interface PayResultListener {
    void onPaySuccess();

    void onPayError(int code, String message);
}
