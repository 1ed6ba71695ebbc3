/*
 * The caller picks both types: S for results, E for failure reasons.
 */
package unnamed

/**
 * 拷贝文件回调：成功返回结果，失败返回原因（可为空）
 */
interface CopyCallback<S, E> {
    fun onSuccess(result: S)

    fun onError(message: E)
}
