package unnamed;

/** The SDK's config centre; SdkFacade only hands out the one instance. */
public class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }
}
