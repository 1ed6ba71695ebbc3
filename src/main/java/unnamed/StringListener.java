/*
 * Callback that receives one string result.
 */
package unnamed;

public interface StringListener {
    void onResult(String result);
}
