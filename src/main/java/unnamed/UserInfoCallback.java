package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** Told once the signed-in user's info is loaded, or why it could not be. */
public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
