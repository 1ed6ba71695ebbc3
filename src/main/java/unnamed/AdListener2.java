/*
 * Gives every callback a default body, so an implementation overrides only what it needs. The
 * default alias bodies funnel into four targets: onAdShowed, onAdClosed, onAdFinished and
 * onAdShowFailed. Unlike AdListener, the forwarding here is unconditional, so each alias call that
 * reaches its default body runs the target once. Overriding an alias replaces its route, and the
 * target is then no longer reached through that alias.
 */
package unnamed;

/**
 * 广告源回调（SDK 侧）。各广告源用不同的名字回调同一事件：别名默认转到
 * onAdShowed / onAdClosed / onAdFinished 上，实现方只需覆写关心的方法。
 */
public interface AdListener2 {
    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    default void onAdShowed() {
    }

    default void onAdShow() {
        onAdShowed();
    }

    default void onAdPresent() {
        onAdShowed();
    }

    default void onExposure() {
        onAdShowed();
    }

    default void onAdExposure() {
        onAdShowed();
    }

    default void onAdExposed() {
        onAdShowed();
    }

    default void onExposed() {
        onAdShowed();
    }

    default void onShow() {
        onAdShowed();
    }

    /**
     * The AdShowError detail goes no further than this method; only the no-argument onAdShowFailed
     * is reached.
     */
    default void onAdShowError(AdShowError error) {
        onAdShowFailed();
    }

    default void onAdShowFailed() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdClose() {
        onAdClosed();
    }

    default void onClose() {
        onAdClosed();
    }

    default void onClosed() {
        onAdClosed();
    }

    /** the ad is about to close */
    default void onAdClosing() {
        // Closing only triggers release and does not count as onAdClosed, so cleanup and close
        // handling stay separate unless an implementation links them.
        release();
    }

    /**
     * onReward has no alias route and does not imply onAdFinished.
     */
    default void onReward() {
    }

    default void onRewardFinish() {
        onAdFinished();
    }

    default void onVideoComplete() {
        onAdFinished();
    }

    default void onVideoFinish() {
        onAdFinished();
    }

    default void onPlayCompleted() {
        onAdFinished();
    }

    default void onComplete() {
        onAdFinished();
    }

    default void onAdComplete() {
        onAdFinished();
    }

    default void onAdFinished() {
    }

    default void onSkippedVideo() {
    }

    default void onAdSkip() {
    }

    /** a splash's countdown is nearly over */
    default void onTick() {
    }

    default void release() {
    }
}
