package unnamed;

import org.greenrobot.eventbus.EventBus;

/** Tells the app (over EventBus) that the signed-in user's info was reloaded. */
public class UserInfoEvents {

    public static final int TYPE_USER_INFO_UPDATED = 1;

    public static void onUserInfoUpdated() {
        EventBus.getDefault().post(new MessageEvent(TYPE_USER_INFO_UPDATED, null));
    }
}
