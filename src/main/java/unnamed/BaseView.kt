package unnamed

/**
 * MVP 视图的公共回调：加载出错、状态变化、操作结果
 */
interface BaseView {
    fun onLoadError(errorCode: Int) {}

    fun onStatusChanged(status: Int) {}

    fun onOperationResult(resultCode: Int) {}
}
