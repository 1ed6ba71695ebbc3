/*
 * Callback that receives a boolean status together with a message.
 */
package unnamed;

public interface StatusCallback {

	void onStatus(boolean status, String message);
}
