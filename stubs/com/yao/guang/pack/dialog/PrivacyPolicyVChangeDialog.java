// Stand-in for the in-house SDK's "privacy policy changed" notice (com.yao.guang.pack.dialog.PrivacyPolicyVChangeDialog),
// not served: shows the text it is given with one button that closes it.
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public final class PrivacyPolicyVChangeDialog {
    private PrivacyPolicyVChangeDialog() {}

    public static AlertDialog show(Activity activity, String content) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
