package unnamed;

/**
 * Whether the SDK writes its debug log; SdkFacade sets it from the config's debug mode.
 */
public final class LogSwitch {
    public static boolean enabled;

    private LogSwitch() {
    }
}
