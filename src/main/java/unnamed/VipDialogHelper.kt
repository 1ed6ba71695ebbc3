/*
 * Both methods do the same thing: they pass activity, params and listener unchanged to
 * StorageUtils2.showVipDialog, which opens GrantVipDialog.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.vip.VipViewCommon

/**
 * 功能解锁时弹出授权VIP弹窗
 */
object VipDialogHelper {
    fun showVip(activity: Activity, params: VipViewCommon.GrantVipParams, listener: VipDialogListener) {
        StorageUtils2.showVipDialog(activity, params, listener)
    }

    fun showUnlockDialog(activity: Activity, params: VipViewCommon.GrantVipParams, listener: VipDialogListener) {
        StorageUtils2.showVipDialog(activity, params, listener)
    }
}
