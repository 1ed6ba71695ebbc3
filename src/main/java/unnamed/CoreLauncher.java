package unnamed;

/** Starts the SDK core (when the account is not restricted). */
public class CoreLauncher {
    private final CoreManager core;

    private CoreLauncher(CoreManager core) {
        this.core = core;
    }

    public static CoreLauncher from(CoreManager core) {
        return new CoreLauncher(core);
    }

    public void launch() {
        core.setReady(true);
    }
}
