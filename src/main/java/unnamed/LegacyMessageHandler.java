package unnamed;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The built-in handler for a push message no other handler took: opens the app with the message's payload.
 */
public class LegacyMessageHandler {

    public static void handle(Context context, String json) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        try {
            PushMessageHandler.putPayloadExtra(intent, new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
