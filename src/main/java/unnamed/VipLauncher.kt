/*
 * Opens GrantVipDialog with default GrantVipParams and a listener whose callbacks all keep their
 * no-op defaults.
 */
package unnamed

import android.app.Activity
import com.brimelor.base.vip.VipViewCommon

/**
 * 页面上的VIP入口：弹出授权VIP弹窗
 */
object VipLauncher {
    fun launch(activity: Activity) {
        StorageUtils2.showVipDialog(activity, VipViewCommon.GrantVipParams(), object : VipDialogListener {})
    }
}
