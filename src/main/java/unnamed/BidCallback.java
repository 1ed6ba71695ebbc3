package unnamed;

/** 异步请求（配置、竞价、设备号等）的结果回调：成功带结果，失败带原因。 */
public interface BidCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
