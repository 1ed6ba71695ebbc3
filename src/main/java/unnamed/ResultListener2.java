/*
 * Callback interface that receives a SessionInfo through its single onResult method.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(SessionInfo sessionData);
}
