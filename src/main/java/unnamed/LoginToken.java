package unnamed;

/**
 * Login token handed to the SDK with the time it was issued.
 */
public class LoginToken {
    private final String token;
    private final long time;

    public LoginToken(String token, long time) {
        this.token = token;
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }
}
