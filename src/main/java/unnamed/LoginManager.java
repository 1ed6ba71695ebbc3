package unnamed;

/** Sign-in stand-in: the user stays the device's own, unauthorised (non-VIP) user. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isAuthorized() {
        return false;
    }

    public void login(LoginListener listener) {
        // no sign-in service: the device user stays signed out
    }
}
