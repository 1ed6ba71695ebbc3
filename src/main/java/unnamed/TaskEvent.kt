/*
 * Loading may carry data or null; Failure extends TaskEvent<Nothing>, so it fits any TaskEvent<T>.
 */
package unnamed

/**
 * 查询任务的结果：查询中 / 成功 / 失败（同 TaskState）
 */
sealed class TaskEvent<out T> {
    class Loading<T>(val data: T? = null) : TaskEvent<T>()

    class Success<T>(val data: T) : TaskEvent<T>()

    class Failure(val failureReason: String) : TaskEvent<Nothing>()
}
