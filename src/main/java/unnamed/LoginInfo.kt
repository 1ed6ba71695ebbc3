package unnamed

/** The answer of a WeChat sign-in (kept by AppSessionManager as JSON, filled by WeChatPayAuthManager). */
class LoginInfo {
    var errCode: Int = 0
    var message: String? = null
    var isSuccess: Boolean = false
    var accessToken: String? = null
    var unionId: String? = null
    var openId: String? = null
    var userData: UserData? = null
    var credentials: Credentials? = null
    var appKey: String? = null
    var source: String? = null

    /** The user token: the access token the sign-in gave. */
    fun getToken(): String? = accessToken

    class UserData {
        var sex: Int = 0
        var headImgUrl: String? = null
        var nickname: String? = null
    }

    class Credentials {
        var key: String? = null
        var secret: String? = null
    }
}
