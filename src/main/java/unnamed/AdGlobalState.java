package unnamed;

/** The app-wide ad state that ad reports carry: 1 while the backend's ad switch is on, else 0. */
final class AdGlobalState {
    private AdGlobalState() {
    }

    static int getState() {
        return AdFailureHandler.INSTANCE.isEnabled() ? 1 : 0;
    }
}
