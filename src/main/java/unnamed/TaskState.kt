/*
 * Running always carries data; Failure has a nullable taskId and a message and fits any
 * TaskState<T>.
 */
package unnamed

/**
 * 轮询中的任务状态：进行中 / 成功 / 失败
 * （TaskEvent、ResultState 是同一状态在其他代码片段里的写法）
 */
sealed class TaskState<out T> {
    class Running<T>(val data: T) : TaskState<T>()

    class Success<T>(val data: T) : TaskState<T>()

    class Failure(val taskId: String?, val message: String) : TaskState<Nothing>()
}
