package unnamed;

/**
 * How the current login was started (SdkFacade.login sets 0 before handing on to LoginManager).
 */
public final class LoginState {
    private static int loginType;

    private LoginState() {
    }

    public static void setLoginType(int type) {
        loginType = type;
    }

    public static int getLoginType() {
        return loginType;
    }
}
