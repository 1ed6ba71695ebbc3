/*
 * Runs two runtime-permission flows, one guarded by a single permission and one by a pair, each
 * with its own denial counter stored in SPUtils. A request method first returns at once if the
 * permissions are already held. Otherwise, once the stored count reaches maxDeniedCount, it skips
 * the system prompt and shows RequestPermissionDialog, whose confirm button leads to
 * openAppSettings. Below that limit it shows the pre-request dialog, then a hint overlay, then the
 * system request, and logs events along the way. A denial raises the counter before the branch
 * reads it, so the next call sees the new count.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import java.lang.ref.WeakReference

import unnamed.AppSessionManager
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

object PermissionHelper {
    @Keep
    data class Params(val scene: FunctionScene, var fromPage: PageTag)

    /**
     * Passed to startActivityForResult by openAppSettings so the activity's onActivityResult can
     * tell which flow came back from settings.
     */
    object RequestCodes {
        var rwRequestCode = 65537
        var cameraRequestCode = 65538
    }

    /**
     * SPUtils key for the persisted denial count of the pair-permission flow, read and written
     * only through getRwDeniedCount and incrementRwDeniedCount.
     */
    @JvmField
    val rwCountKey = StringDecoder.decode("")

    @JvmField
    val cameraCountKey = StringDecoder.decode("")

    /**
     * The object lives as long as the process, and the weak reference lets the dialog and its
     * context be collected; at most one hint dialog is tracked at a time.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    // Number of denials after which the user is sent to the app settings instead
    private val maxDeniedCount: Int = if (RomUtils.isVivo()) 1 else 2

    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        message: String,
        call: (Boolean) -> Unit
    ) {
        // With no verified account the pre-dialog is skipped and the flow goes on as if the user
        // had agreed.
        if (!AppSessionManager.isAccountVerified()) {
            call(true)
            return
        }
        val contentView = Before2RequestPermissionDialog(activity, title, message) { granted ->
            call(granted)
        }
        XPopup.Builder(activity).asCustom(contentView).show()
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * Any earlier hint dialog is dismissed before the reference is replaced, so an older one
     * cannot stay on screen untracked. Zero duration and no animation make the overlay appear at
     * once, in time to sit next to the system prompt.
     */
    private fun showHintDialog(context: Context, title: String) {
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, title))
        XPopup.Builder(context)
            .animationDuration(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun showRequestDialog(
        activity: Activity,
        title: String,
        message: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // The caller's callback is wrapped so that cancel reports a denial and confirm opens
        // settings.
        RequestPermissionDialog.show(
            activity, title, message,
            RequestDialogCallback(activity, requestCode, callback)
        )
    }

    fun requestPermission4RW(
        activity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // PermissionUtils.isGranted returns true only when every permission passed is granted, so
        // one missing permission sends the flow to the request path.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }
        // Example: on a non-Vivo device the limit is 2, so after two stored denials each call goes
        // straight to the settings dialog without showing a system prompt.
        if (getRwDeniedCount() >= maxDeniedCount) {
            showRequestDialog(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.rwRequestCode,
                callback
            )
            return
        }

        // This block runs each time doBefore2RequestPermission calls back, whether the value is
        // true or false.
        doBefore2RequestPermission(
            activity,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ) {
            val context = activity
            showHintDialog(context, StringDecoder.decode(""))
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = EventParamBuilder.sceneParam(params.scene),
                    extra = EventParamBuilder.sceneExtra(params.scene)
                )
            )
            // The hint dialog must be dismissed in both result branches, since it is shown before
            // the request and nothing else removes it.
            PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()
                        // The counter is raised before the branch below reads it, so the branch
                        // sees the count that includes this denial.
                        incrementRwDeniedCount()
                        EventTracker5.track(
                            StringDecoder.decode(""),
                            EventTracker5.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                scene = EventParamBuilder.sceneParam(params.scene),
                                extra = EventParamBuilder.sceneExtra(params.scene)
                            )
                        )
                        // Trace with limit 2: a first denial makes the count 1, so the caller gets
                        // onDenied. A second denial makes it 2, so the settings dialog appears. On
                        // Vivo (limit 1) the first denial also gives onDenied, but the next call
                        // stops at the check above.
                        when (getRwDeniedCount()) {
                            0, 1 -> {
                                callback.onDenied()
                            }

                            else -> {
                                showRequestDialog(
                                    activity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.rwRequestCode,
                                    callback
                                )
                            }
                        }
                    }

                    // Grants leave the denial counter as it is, so earlier denials still count
                    // toward the limit on later calls.
                    override fun onGranted() {
                        EventTracker5.track(
                            StringDecoder.decode(""),
                            EventTracker5.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                scene = EventParamBuilder.sceneParam(params.scene),
                                extra = EventParamBuilder.sceneExtra(params.scene)
                            )
                        )
                        dismissHintDialog()
                        callback.onGranted()
                    }
                }).request()
        }
    }

    /**
     * Same sequence as requestPermission4RW, but with one permission, the camera counter and
     * cameraRequestCode.
     */
    fun requestPermission4Camera(
        activity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }
        // Uses the same maxDeniedCount as the other flow, counted separately through
        // cameraCountKey.
        if (getCameraDeniedCount() >= maxDeniedCount) {
            showRequestDialog(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }

        doBefore2RequestPermission(
            activity,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ) {
            val context = activity
            showHintDialog(context, StringDecoder.decode(""))
            EventTracker5.track(
                StringDecoder.decode(""),
                EventTracker5.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = EventParamBuilder.sceneParam(params.scene),
                    extra = EventParamBuilder.sceneExtra(params.scene)
                )
            )
            PermissionUtils.permission(StringDecoder.decode(""))
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onDenied() {
                        dismissHintDialog()
                        incrementCameraDeniedCount()
                        EventTracker5.track(
                            StringDecoder.decode(""),
                            EventTracker5.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                scene = EventParamBuilder.sceneParam(params.scene),
                                extra = EventParamBuilder.sceneExtra(params.scene)
                            )
                        )
                        // Same branching as the other flow: a count of 1 reports the denial, while
                        // 2 or more offers the settings dialog.
                        when (getCameraDeniedCount()) {
                            0, 1 -> {
                                callback.onDenied()
                            }

                            else -> {
                                showRequestDialog(
                                    activity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    }

                    override fun onGranted() {
                        EventTracker5.track(
                            StringDecoder.decode(""),
                            EventTracker5.buildParams(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                scene = EventParamBuilder.sceneParam(params.scene),
                                extra = EventParamBuilder.sceneExtra(params.scene)
                            )
                        )
                        dismissHintDialog()
                        callback.onGranted()
                    }
                }).request()
        }
    }

    /**
     * Each request ends in onGranted or onDenied, except when the user confirms the settings
     * dialog. Then neither is called, and the outcome arrives through the activity's result
     * handling.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    fun getCameraDeniedCount(): Int {
        // Missing keys read as 0, so a fresh install starts with no denials.
        return SPUtils.getInstance().getInt(cameraCountKey, 0)
    }

    /**
     * The URI's scheme-specific part is this app's package name. Any exception, such as no
     * activity handling the intent, is printed and swallowed, so the caller then receives no
     * result.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.decode(""))
            val uri = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun incrementRwDeniedCount() {
        // Read-then-write with no synchronization, so a concurrent caller could overwrite the same
        // new value.
        SPUtils.getInstance().put(rwCountKey, getRwDeniedCount() + 1)
    }

    fun incrementCameraDeniedCount() {
        SPUtils.getInstance().put(cameraCountKey, getCameraDeniedCount() + 1)
    }

    fun getRwDeniedCount(): Int {
        return SPUtils.getInstance().getInt(rwCountKey, 0)
    }

    /**
     * Holds nullable references, but onConfirm still requires a non-null activity because
     * openAppSettings needs one.
     */
    private class RequestDialogCallback(
        private val activity: Activity?, private val requestCode: Int,
        private val callback: PermissionCallback?
    ) : RequestPermissionDialog.Callback2 {
        override fun onCancel() {
            callback?.onDenied()
        }

        /**
         * Does not call the caller's callback; the requestCode identifies the return in
         * onActivityResult.
         */
        override fun onConfirm() {
            openAppSettings(activity!!, requestCode)
        }
    }
}
