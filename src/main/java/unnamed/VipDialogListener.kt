/*
 * All methods have defaults; onGrantSuccess calls onGrant, onConfirm, onSuccess and onUnlocked in
 * that order.
 */
package unnamed

/**
 * VIP弹窗回调：关闭 / 授权成功。授权成功时依次回调调用方关心的 onGrant/onConfirm/onSuccess/onUnlocked
 */
interface VipDialogListener {
    fun close() {}

    fun onGrantSuccess() {
        onGrant()
        onConfirm()
        onSuccess()
        onUnlocked()
    }

    fun onGrant() {}

    fun onConfirm() {}

    fun onSuccess() {}

    fun onUnlocked() {}
}
