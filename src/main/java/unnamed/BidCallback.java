/*
 * Generic async result callback that gives typed data on success and a text message on failure.
 */
package unnamed;

/**
 * 异步请求结果回调：成功时带回数据，失败时带回原因。
 */
public interface BidCallback<T> {

    void onSuccess(T data);

    void onFail(String message);
}
