package unnamed;

/** Preloads the ad pool once the SDK is up. */
public class PreloadManager {
    public static void preload() {
        AdPoolManager.getInstance().loadConfig();
    }
}
