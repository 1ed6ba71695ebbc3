/*
 * Single-method callback that receives one result of type T.
 */
package unnamed;

/**
 * 交回一个结果。
 */
public interface ResultCallback4<T> {
    void onResult(T result);
}
