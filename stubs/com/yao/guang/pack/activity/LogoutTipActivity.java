// Stand-in for the in-house SDK's logout notice page (com.yao.guang.pack.activity.LogoutTipActivity), not served:
// a plain page the SDK opens after the user revoked consent / logged out; it closes on back.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class LogoutTipActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, LogoutTipActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void show(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
