/*
 * Each event goes first to the single listener and then to every extra listener in list order,
 * with both null-checked. onAdShown is forwarded as onAdShowed. onError and onAdError both lead to
 * onAdShowFailed, which forwards without the AdError2.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 把广告事件转给一个监听（可换、可清空）和一组附加监听；子类覆写关心的事件并调 super 继续转发。
 * 协调器把它作为本次广告的回调（getAdTask）交给加载器。
 */
public class AdCallbackAdapter implements AdListener2, RewardCallback {
    private AdListener2 listener;
    /**
     * The list reference is stored as given, so listeners the owner adds to it later are also
     * notified.
     */
    private final List<AdListener2> listeners;

    public AdCallbackAdapter(AdListener2 listener, List<AdListener2> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    /**
     * Takes effect only for events after the call; null stops forwarding to the single listener.
     */
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) listener.onAdLoaded();
        if (listeners != null) for (AdListener2 l : listeners) l.onAdLoaded();
    }

    @Override
    public void onAdFailed(String message) {
        if (listener != null) listener.onAdFailed(message);
        if (listeners != null) for (AdListener2 l : listeners) l.onAdFailed(message);
    }

    public void onAdShown() {
        if (listener != null) listener.onAdShowed();
        if (listeners != null) for (AdListener2 l : listeners) l.onAdShowed();
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
        if (listeners != null) for (AdListener2 l : listeners) l.onAdClosed();
    }

    public void onAdError(AdError2 error) {
        onAdShowFailed(error);
    }

    /**
     * Because onError and onAdError both end in onAdShowFailed, a subclass that overrides
     * onAdShowFailed sees all three entry points.
     */
    public void onError(AdError2 error) {
        onAdError(error);
    }

    public void onAdShowFailed(AdError2 error) {
        if (listener != null) listener.onAdShowFailed();
        if (listeners != null) for (AdListener2 l : listeners) l.onAdShowFailed();
    }

    /** A bidding round of the chain has ended (called by AdLoadController); the load itself goes on in the chain. */
    public void notifyFinished(AdLoader best, boolean success) {
        // Only logs the chosen loader's source name (null when there is none) and the success
        // flag.
        Logger3.d(StringDecoder.decode(""), StringDecoder.decode("") + (best != null ? best.getSourceName() : null) + success);
    }
}
