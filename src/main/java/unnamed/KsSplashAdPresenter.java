/*
 * Adapts a splash-screen ad from the KsAdSDK load manager to the app's own listener and container.
 * When bidding ends, loading waits until the SDK is ready, then stores the returned ad and reports
 * success or failure. A later showAd asks the stored ad for a view, forwards its click, show,
 * error, end and skip events to the listener, and adds the view to the container. getAdInfo reads
 * the stored ad's template through reflection, so it needs a loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

/**
 * 快手开屏广告适配器
 */
public class KsSplashAdPresenter extends KuaiShouBidAdapter {

    /**
     * Null until the load callback delivers an ad, and showAd returns early while it is null.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdPresenter(Context context, AdRequest data, PositionConfigBean.PositionConfigItem configData,
                               AdListener2 listener, AdContainer2 container, String uuid) {
        super(context, data, configData, listener, container, uuid);
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, even before any ad has loaded.
        return true;
    }

    @Override
    public void reportBidEnd() {
        // Loading starts only once the bid ends, and the method reference hands loadSplashAd to
        // runWhenSdkReady instead of calling it here.
        runWhenSdkReady(this::loadSplashAd);
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // The scene comes from the base class's buildSceneBuilder, and results arrive
        // asynchronously on the listener below.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger3.error(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The failure is marked before onAdLoadFailed runs, so that state is already set
                // when it is notified.
                markLoadFailed();
                onAdLoadFailed(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                Logger3.info(TAG, StringDecoder.decode("") + splashScreenAd);
                // A null ad is handled like an error with the same two failure calls, so a null ad
                // is never stored.
                if (splashScreenAd == null) {
                    markLoadFailed();
                    onAdLoadFailed(StringDecoder.decode(""));
                    return;
                }
                // The ad is stored before extras are handled and the listener is told, so a
                // listener that calls showAd at once finds it set.
                splashAd = splashScreenAd;
                handleRewardExtra(splashAd.getMediaExtraInfo());
                // The listener is optional, and every callback in this class checks it for null
                // first.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity from) {
        // Showing is skipped without telling the listener until an ad has loaded and a container
        // view exists.
        if (splashAd == null || container == null || container.getContainerView() == null) {
            return;
        }
        Logger3.debug(TAG, StringDecoder.decode("") + price);
        showSplashView(from, container.getContainerView());
    }

    /**
     * 展示开屏广告视图
     */
    private void showSplashView(Activity activity, ViewGroup container) {
        // The SDK builds the view and calls these methods while the splash plays.
        View splashAdView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                Logger3.info(TAG, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                Logger3.info(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                if (listener != null) {
                    listener.onAdShowFailed();
                }
            }

            @Override
            public void onAdShowEnd() {
                Logger3.info(TAG, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdShowStart() {
                Logger3.info(TAG, StringDecoder.decode(""));
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onSkippedAd() {
                //广告跳过
                Logger3.info(TAG, StringDecoder.decode(""));
                if (listener != null) {
                    // A skip and a natural end both map to onAdClosed, so the listener cannot tell
                    // them apart.
                    listener.onAdClosed();
                }
            }
        });

        // A null view is dropped with no listener call from here.
        if (splashAdView != null) {
            container.addView(splashAdView);
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a declared field of the ad's concrete class by reflection, and the throws clause
        // passes a missing field or access failure to the caller.
        Field adTemplateField = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adTemplateField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(splashAd);
        // Returns only the first entry of adInfoList, and a null template or an empty list gives
        // null.
        return adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
    }

}
