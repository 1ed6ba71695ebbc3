// Stand-in for the in-house SDK's "app can no longer be used" notice page (com.yao.guang.pack.activity.AppUnusableNoticeActivity),
// not served: a plain page the SDK opens when the account is unusable; it closes on back.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AppUnusableNoticeActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
