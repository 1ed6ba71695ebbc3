/*
 * Receives an order query's result code through CommonCallback's success and failure.
 */
package unnamed

/**
 * 查单结果回调（结果码：0 未支付，200 支付成功）
 */
interface PayResultCallback : CommonCallback<Any, Any> {
    override fun onSuccess(any: Any)

    override fun onFailure(any: Any)
}
