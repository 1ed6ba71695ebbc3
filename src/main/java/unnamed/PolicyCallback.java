package unnamed;

/**
 * Result of the privacy-policy gate at start-up. The SDK side reports through {@link #onDone()} (passed) and
 * {@link #onChoice(int)} (the user's choice in the dialog: 0 shown, 1 agreed, 2 exit); the app reads them as
 * {@link #onSuccess()} and {@link #onFailed(int)}.
 */
public interface PolicyCallback {
    void onSuccess();

    void onFailed(int code);

    default void onDone() {
        onSuccess();
    }

    default void onChoice(int code) {
        onFailed(code);
    }
}
