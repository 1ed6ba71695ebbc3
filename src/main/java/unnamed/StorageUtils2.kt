/*
 * Opens the grant VIP dialog, or the VIP state dialog for a session that is already VIP, and keeps
 * a popup count and last-shown time in SPUtils. The two counters are read once, when the object is
 * first used. After that, open/onPopupShow and mark/saveEvent change them only in memory, and
 * flush must be called to store them. scriptFileCache returns the cached background video only
 * when the file exists and is not empty.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.dialog.GrantVipDialog
import com.brimelor.base.vip.dialog.VipStateDialog
import java.io.File

/**
 * VIP弹窗的入口（授权弹窗 / VIP状态弹窗）与弹窗展示记录（次数、最近一次时间），
 * 以及VIP背景视频的本地缓存文件
 */
object StorageUtils2 {
    private const val KEY_SHOW_COUNT = "vip_popup_show_count"
    private const val KEY_SHOW_TIME = "vip_popup_show_time"
    private const val SCRIPT_CACHE_FILE = "vip_bg_script.mp4"

    private var showCount = SPUtils.getInstance().getInt(KEY_SHOW_COUNT, 0)
    private var lastShowTime = SPUtils.getInstance().getLong(KEY_SHOW_TIME, 0L)

    /**
     * 弹出授权VIP弹窗
     */
    fun showVipDialog(activity: Activity, params: VipViewCommon.Params, listener: VipDialogListener) {
        // A GrantVipParams passes through unchanged; any other Params is rebuilt from only its
        // scene, functionScene and info.
        val grantParams = params as? VipViewCommon.GrantVipParams
            ?: VipViewCommon.GrantVipParams(params.scene, params.functionScene, params.info)
        GrantVipDialog.start(activity, grantParams, listener)
    }

    fun showGrantDialog(activity: Activity, params: VipViewCommon.GrantVipParams, listener: VipDialogListener) {
        showVipDialog(activity, params, listener)
    }

    /**
     * 我的页VIP入口：已是VIP时展示VIP状态，否则弹出授权弹窗
     */
    fun postTaskUsVip(activity: Activity, params: VipViewCommon.GrantVipParams, listener: VipDialogListener) {
        if (AppSessionManager.isVip()) {
            // The same params go to the state dialog; the listener is not used on this branch.
            VipStateDialog.show(activity, params)
        } else {
            showVipDialog(activity, params, listener)
        }
    }

    /** 弹窗展示一次 */
    fun open() {
        showCount++
    }

    fun onPopupShow() = open()

    /** 记录最近一次展示时间 */
    fun mark() {
        lastShowTime = System.currentTimeMillis()
    }

    fun saveEvent() = mark()

    /** 写入本地 */
    fun flush() {
        SPUtils.getInstance().put(KEY_SHOW_COUNT, showCount)
        SPUtils.getInstance().put(KEY_SHOW_TIME, lastShowTime)
    }

    /**
     * VIP背景视频的缓存文件，不存在时返回 null（使用内置视频）
     */
    fun scriptFileCache(context: Context): File? =
        File(context.cacheDir, SCRIPT_CACHE_FILE).takeIf { it.exists() && it.length() > 0 }
}
