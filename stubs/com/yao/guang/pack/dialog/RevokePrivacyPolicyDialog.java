// Stand-in for the in-house SDK's "revoke privacy consent" dialog (com.yao.guang.pack.dialog.RevokePrivacyPolicyDialog),
// not served: cancelling runs the first callback, confirming the revocation the second.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public final class RevokePrivacyPolicyDialog {
    private RevokePrivacyPolicyDialog() {}

    public static AlertDialog show(Activity activity, Runnable onCancel, Runnable onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, (d, w) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, (d, w) -> onCancel.run())
                .create();
        dialog.show();
        return dialog;
    }
}
