package unnamed;

/**
 * An ad listener callers extend in place and override only the events they want
 * (callers call {@code super.onAdLoaded()}, so it is a class over AdListener2's defaults).
 */
public class AdCallback2 implements AdListener2 {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String message) {
    }
}
