package unnamed;

/** Native-ad service stand-in: the ad layer fills no ads, so there is nothing to set up. */
public class NativeAdService {

    private static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
