// Stand-in for JPush (cn.jpush.android.service.JPushMessageService), not served. A push service is not rebuilt: this is
// the Service that receives push callbacks; with no push channel nothing calls them.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessage(Context context, CustomMessage customMessage) {}

    public void onRegister(Context context, String registrationId) {}

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {}

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}

    public void onMultiActionClicked(Context context, Intent intent) {}

    public void onCommandResult(Context context, CmdMessage cmdMessage) {}
}
