/*
 * Namespace interface grouping small callback types, here a single boolean-result callback.
 */
package unnamed;

/**
 * 回调类型集合
 */
public interface CallbackHolder {

    /** 成功/失败结果回调 */
    interface BooleanCallback {
        void onResult(boolean success);
    }
}
