package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.yao.guang.base.beans.UserInfo;

import org.json.JSONObject;

/**
 * The SDK's user service (bound in ModuleRegistrar, obtained via ServiceLocator): the signed-in user's info.
 */
public interface UserService {
    UserInfo getUserInfo();

    /** Signed in with WeChat. */
    boolean isLoggedIn();

    void fetchUserInfo(Response.Listener<Object> listener, Response.ErrorListener errorListener);

    void addListener(UserInfoListener listener);

    void setExtraValue(String value);

    void reportDeviceId(String deviceId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void hasNewMsg(Response.Listener<Boolean> listener);

    void openMineFragment(Context context);
}
