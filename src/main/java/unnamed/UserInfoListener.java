package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * Told when the UserService has (re)loaded the user's info.
 */
public interface UserInfoListener {
    void onUserInfo(UserInfo info);
}
