// Stand-in for the in-house SDK's privacy-policy dialog (com.yao.guang.pack.dialog.PrivacyPolicyDialog), not served.
// A plain two-button dialog: agreeing runs the first callback, declining the second, so the caller gets the choice made.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class PrivacyPolicyDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public PrivacyPolicyDialog(Activity activity) {
        this.activity = activity;
    }

    public void showWithCallbacks(Runnable onAgree, Runnable onExit) {
        dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> onAgree.run())
                .setNegativeButton(android.R.string.cancel, (d, w) -> onExit.run())
                .create();
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
