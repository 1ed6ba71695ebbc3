package unnamed;

/** The result of an order submitted to the payment service: paid, or the error code and message. */
public interface FallbackResultCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
