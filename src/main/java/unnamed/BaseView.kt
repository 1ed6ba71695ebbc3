/*
 * Defaults forward onLoadError to onLoadFailed and onOperationResult to onStatusChanged, so
 * implementers can override either end; targets left unoverridden do nothing.
 */
package unnamed

/**
 * MVP 视图的公共回调：加载出错、操作结果（100 加载失败，200 删除失败；同 onStatusChanged）
 */
interface BaseView {
    fun onLoadError(errorCode: Int) {
        onLoadFailed(errorCode)
    }

    fun onLoadFailed(code: Int) {}

    fun onStatusChanged(status: Int) {}

    fun onOperationResult(resultCode: Int) {
        onStatusChanged(resultCode)
    }
}
