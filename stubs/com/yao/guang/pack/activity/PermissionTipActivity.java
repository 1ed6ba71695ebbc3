// Stand-in for the in-house SDK's permission tip page (com.yao.guang.pack.activity.PermissionTipActivity), not served:
// shows the tip text it is started with (the first string extra) and closes when a TipDismissEvent is posted.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionTipActivity extends Activity {

    /** posted (sticky) when the tip should go away */
    public static class TipDismissEvent {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    text.setText((String) value);
                    break;
                }
            }
        }
        setContentView(text);
        EventBus.getDefault().removeStickyEvent(TipDismissEvent.class);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTipDismiss(TipDismissEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
