/*
 * Requests read/write and camera permissions, using a stored denial count to choose between the
 * system prompt and an in-app dialog that leads to app settings. Each request checks the grant
 * state first. It then compares the stored count against deniedThreshold. Below the threshold, an
 * optional pre-request dialog runs, a hint dialog is shown, and PermissionUtils asks the system.
 * Each denial raises a counter kept in SPUtils, so the decision survives restarts. One weak
 * reference holds the hint dialog, so only one hint is shown at a time and it is dismissed on
 * either outcome.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.AppSessionManager
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

object NaturePermissionHelper {

    /**
     * Request codes handed to the settings dialog listener, one per permission flow, so the two
     * flows can be told apart.
     */
    object RequestCode {
        var rwRequestCode = 0x10001 //读写权限请求code
        var cameraRequestCode = 0x10002 //拍照权限请求code
    }

    /**
     * SPUtils keys for the two denial counters, kept separate so a read/write denial does not
     * count against the camera flow.
     */
    @JvmField
    val rwDeniedCountKey = StringDecoder.decode("")
    @JvmField
    val cameraDeniedCountKey = StringDecoder.decode("")

    /**
     * Weak so this singleton does not keep a closed dialog or its Context alive; get() may return
     * null once the dialog is collected.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * Number of stored denials after which the system prompt is skipped: 1 on Vivo ROMs, 2
     * elsewhere.
     */
    private val deniedThreshold = if (RomUtils.isVivo()) 1 else 2

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * 请求读写权限
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback,
        requestTitle: String,
        requestInfo: String,
        dialogTitle: String,
        dialogInfo: String
    ) {
        // True only when both decoded permissions are already granted, in which case no dialog
        // appears at all.
        val hasPermission = PermissionUtils.isGranted(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        if (hasPermission) {
            callback.onGranted()
            return
        }

        // Example on a non-Vivo device: after two stored denials the count is 2, which meets the
        // threshold of 2, so the system prompt is skipped and the settings dialog opens with
        // dialogTitle and dialogInfo.
        val rwDeniedCount = getRwDeniedCount()
        if (rwDeniedCount >= deniedThreshold) {
            showRequestDialog(
                activity = mActivity,
                title = dialogTitle,
                info = dialogInfo,
                requestCode = RequestCode.rwRequestCode,
                callback = callback
            )
            return
        }

        // The pre-request dialog runs only for verified accounts; this block then runs with
        // whatever Boolean it receives.
        doBefore2RequestPermission(mActivity, requestTitle, requestInfo) { granted ->
            showHintDialog(mActivity, requestInfo)

            PermissionUtils.permission(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The hint is dismissed on both outcomes, otherwise it would stay over the
                    // activity.
                    dismissHintDialog()
                    callback.onGranted()
                }

                override fun onDenied() {
                    dismissHintDialog()
                    // The increment comes before the read so that the when below counts this
                    // denial.
                    incrementRwDeniedCount()

                    // Counts 0 and 1 only report the denial; from 2 the settings dialog opens,
                    // here with requestTitle and requestInfo. On Vivo a count of 1 reports the
                    // denial now, and the next call meets the threshold of 1 and goes straight to
                    // the dialog.
                    when (getRwDeniedCount()) {
                        0, 1 -> {
                            callback.onDenied()
                        }

                        else -> {
                            showRequestDialog(
                                activity = mActivity,
                                title = requestTitle,
                                info = requestInfo,
                                requestCode = RequestCode.rwRequestCode,
                                callback = callback
                            )
                        }
                    }
                }
            }).request()
        }

    }

    /**
     * 申请拍照权限
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        callback: PermissionCallback
    ) {

        // Same flow as requestPermission4RW, but with one permission, its own counter, and dialog
        // texts taken from decoded constants instead of arguments.
        val hasPermission = PermissionUtils.isGranted(
            StringDecoder.decode("")
        )
        if (hasPermission) {
            callback.onGranted()
            return
        }

        val cameraDeniedCount = getCameraDeniedCount()
        if (cameraDeniedCount >= deniedThreshold) {
            showRequestDialog(
                activity = mActivity,
                title = StringDecoder.decode(""),
                info = StringDecoder.decode(""),
                requestCode = RequestCode.cameraRequestCode,
                callback = callback
            )
            return
        }


        val requestTitle = StringDecoder.decode("")
        val requestInfo = StringDecoder.decode("")

        doBefore2RequestPermission(mActivity, requestTitle, requestInfo) { granted ->
            showHintDialog(mActivity, StringDecoder.decode(""))

            PermissionUtils.permission(
                StringDecoder.decode("")
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    dismissHintDialog()
                    callback.onGranted()
                }

                override fun onDenied() {
                    dismissHintDialog()
                    incrementCameraDeniedCount()

                    // Same rule as the read/write flow: the first denial reports onDenied and the
                    // second opens the settings dialog.
                    when (getCameraDeniedCount()) {
                        0, 1 -> {
                            callback.onDenied()
                        }

                        else -> {
                            showRequestDialog(
                                activity = mActivity,
                                title = StringDecoder.decode(""),
                                info = StringDecoder.decode(""),
                                requestCode = RequestCode.cameraRequestCode,
                                callback = callback
                            )
                        }
                    }
                }
            }).request()
        }
    }

    /**
     * 去设置里打开权限
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            // The intent's data URI carries this app's package name; any launch failure is only
            // printed, so no result comes back under requestCode.
            val intent = Intent(StringDecoder.decode("")).apply {
                data = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            }
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun incrementRwDeniedCount() {
        // Reads and then writes the default SPUtils store; the count persists across launches and
        // nothing in this object resets it.
        val currentCount = getRwDeniedCount()
        SPUtils.getInstance().put(rwDeniedCountKey, currentCount + 1)

    }


    fun incrementCameraDeniedCount() {
        val currentCount = getCameraDeniedCount()
        SPUtils.getInstance().put(cameraDeniedCountKey, currentCount + 1)

    }


    fun getRwDeniedCount(): Int {
        // Returns 0 when no denial has been stored yet.
        return SPUtils.getInstance().getInt(rwDeniedCountKey, 0)
    }


    fun getCameraDeniedCount(): Int {
        return SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)
    }


    private fun showRequestDialog(
        activity: Activity,
        title: String,
        info: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // RequestDialogListener receives the activity, requestCode and callback, so what happens
        // after the dialog is decided there.
        RequestPermissionDialog.show(
            activity,
            title,
            info,
            RequestDialogListener(activity, requestCode, callback)
        )
    }

    private fun doBefore2RequestPermission(
        activity: Activity,
        requestTitle: String,
        requestInfo: String,
        callback: (Boolean) -> Unit
    ) {
        // Unverified accounts skip the pre-request dialog and continue at once with true.
        if (!AppSessionManager.isAccountVerified()) {
            callback.invoke(true)
            return
        }
        XPopup.Builder(activity)
            .asCustom(Before2RequestPermissionDialog(activity, requestTitle, requestInfo) {
                callback.invoke(it)
            })
            .show()
    }

    private fun showHintDialog(context: Context, message: String) {
        // Any earlier hint is dismissed first so that two hints never stack.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))

        // A shadow colour of 0 and no animation make the hint appear without dimming the screen or
        // animating in.
        XPopup.Builder(context)
            .shadowBgColor(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()

    }

    private fun dismissHintDialog() {
        // Does nothing if no hint was shown or the dialog has already been collected.
        hintDialogRef?.get()?.dismiss()
    }

}
