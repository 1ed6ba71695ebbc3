/*
 * Implements the SDK's user service over one UserInfoManager and UserInfoApi. User info is read,
 * loaded and listened for through the manager. The device report and the new-message check are
 * posted to decoded paths, and the message page is opened with SdkFacade.openUrl.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.yao.guang.base.beans.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's user service (UserService, bound in ModuleRegistrar): the signed-in user as UserInfoManager loads and
 * keeps it; the device report and the message check are posted to the API host, the message page is opened through
 * the SDK's message routing.
 */
public class ServiceImplD implements UserService {
    private static final String PATH_DEVICE = StringDecoder.decode("");
    private static final String PATH_MESSAGE = StringDecoder.decode("");
    private static final String MESSAGE_PAGE = StringDecoder.decode("");

    /**
     * Takes whatever app context SdkFacade holds at the moment this service instance is created.
     */
    private final UserInfoManager userInfoManager = new UserInfoManager(SdkFacade.getAppContext());
    private String extraValue;

    @Override
    public UserInfo getUserInfo() {
        return userInfoManager.getUserInfo();
    }

    @Override
    public boolean isLoggedIn() {
        // The signed-in answer is the manager's isWeixinBound state.
        return userInfoManager.isWeixinBound();
    }

    @Override
    public void fetchUserInfo(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // The method reference hands the listener's onResponse to loadUserInfo, so each loaded
        // value goes straight to the listener.
        userInfoManager.loadUserInfo(listener::onResponse, errorListener);
    }

    @Override
    public void addListener(UserInfoListener listener) {
        // Each call starts its own user info request. A success passes the UserInfo to the
        // listener, while a failure is dropped and the listener is not called.
        userInfoManager.requestUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                listener.onUserInfo(userInfo);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    public void setExtraValue(String value) {
        extraValue = value;
    }

    @Override
    public void reportDeviceId(String deviceId, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // A null deviceId leaves the body without that field, since JSONObject.put removes a
            // key that is given null.
            body.put(StringDecoder.decode(""), deviceId);
        } catch (JSONException ignored) {
        }
        UserInfoApi.post(SdkFacade.getAppContext(), PATH_DEVICE, body, listener, errorListener);
    }

    @Override
    public void hasNewMsg(Response.Listener<Boolean> listener) {
        // The check is posted with no body. The reply's decoded boolean field goes to the
        // listener, and a failed request reports false, so an error reads as no new messages.
        UserInfoApi.post(SdkFacade.getAppContext(), PATH_MESSAGE, null,
                response -> listener.onResponse(response.optBoolean(StringDecoder.decode(""))),
                error -> listener.onResponse(false));
    }

    @Override
    public void openMineFragment(Context context) {
        SdkFacade.openUrl(context, MESSAGE_PAGE);
    }
}
