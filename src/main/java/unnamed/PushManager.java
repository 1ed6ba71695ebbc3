package unnamed;

/** The push channel type chosen by the start-up config. */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private int pushType;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
