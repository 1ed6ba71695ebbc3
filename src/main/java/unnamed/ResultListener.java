/*
 * Callback that reports an operation's start and its failures, with a small set of numeric codes.
 */
package unnamed;

public interface ResultListener {
    void onStart();

    void onError(int errorCode, String message);


    public interface Codes {
        int CODE_ZERO = 0;
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
    }
}
