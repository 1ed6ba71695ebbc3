package unnamed;

/** The SDK's start-up switches read by SdkFacade.init; nothing in the app turns them on, so both stay off. */
public final class SdkSettings {
    private SdkSettings() {
    }

    public static final class SettingsFlags {
        private static volatile boolean disabled;
        private static volatile boolean forced;

        private SettingsFlags() {
        }

        /** On: SdkFacade.init leaves the web user agent alone. */
        public static boolean isDisabled() {
            return disabled;
        }

        /** On: SdkFacade.init starts no splash even when the config asks for auto-load. */
        public static boolean isForced() {
            return forced;
        }
    }
}
