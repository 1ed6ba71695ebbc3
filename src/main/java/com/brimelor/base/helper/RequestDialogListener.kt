package com.brimelor.base.helper

import android.app.Activity
import com.brimelor.base.dialog.RequestPermissionDialog

/**
 * Answers the "permission needed" dialog shown after repeated denials: confirming opens the app's settings page
 * (the result comes back under [requestCode]), cancelling reports the permission as denied.
 */
class RequestDialogListener(
    private val activity: Activity,
    private val requestCode: Int,
    private val callback: NaturePermissionHelper.PermissionCallback,
) : RequestPermissionDialog.Callback2 {
    override fun onConfirm() {
        NaturePermissionHelper.openAppSettings(activity, requestCode)
    }

    override fun onCancel() {
        callback.onDenied()
    }
}
