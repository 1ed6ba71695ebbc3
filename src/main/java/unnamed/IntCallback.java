/*
 * Single-method callback that delivers one int value.
 */
package unnamed;

public interface IntCallback {
	void onValue(int value);
}
