/*
 * Single-method callback that receives a CheckResult2.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(CheckResult2 result2);
}
