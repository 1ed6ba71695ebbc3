/*
 * Running and Success carry data; Error is typed Nothing, so it fits any ResultState.
 */
package unnamed

/**
 * 单次查询任务的结果：进行中 / 成功 / 出错（同 TaskState）
 */
sealed class ResultState<out T> {
    class Running<T>(val data: T) : ResultState<T>()

    class Success<T>(val data: T) : ResultState<T>()

    class Error(val id: String?, val msg: String) : ResultState<Nothing>()
}
