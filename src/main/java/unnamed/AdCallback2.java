package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * An ad listener callers extend in place and override only the events they want
 * (callers call {@code super.onAdLoaded()}, so it is a class over AdListener2's defaults).
 * The same callback is what SdkFacade keeps for sign-in (setCallback, WeChatPayAuthManager's login
 * requests) and tells of the user's info, so it is also a UserInfoListener.
 */
public class AdCallback2 implements AdListener2, UserInfoListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onUserInfo(UserInfo info) {
    }
}
