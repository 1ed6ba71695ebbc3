/*
 * Forwards activity, params and listener unchanged to StorageUtils2.showVipDialog, which opens
 * GrantVipDialog.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.vip.VipViewCommon

object VipDialogManager {
    fun showVipDialog(activity: Activity, param: VipViewCommon.GrantVipParams, vipDialogListener: VipDialogListener) {
        StorageUtils2.showVipDialog(activity, param, vipDialogListener)
    }
}
