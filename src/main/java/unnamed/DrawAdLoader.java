/*
 * Loads one draw-style ad once bidding ends and shows it in a container. reportBidEnd hands
 * loadDrawAd2 to runWhenSdkReady. On success the SDK callback stores the first ad, passes its
 * media extra info to handleRewardExtra, and builds a listener that forwards clicks and
 * impressions to adListener and logs video events. It then calls adListener.onAdLoaded. On error
 * or an empty result it marks the load failed and reports through onAdLoadFailed. showAd later
 * adds the ad's view to the container. The static helpers let the anonymous callbacks read and
 * write this instance's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdLoader extends KuaiShouBidAdapter {
    /**
     * Built on a successful load; it is attached to drawAd at that point and again in showAd. Null
     * until then.
     */
    private KsDrawAd.AdInteractionListener interactionListener;
    /**
     * First ad of the last successful load. While null, showAd does nothing and getAdInfo cannot
     * run.
     */
    private KsDrawAd drawAd;

    public DrawAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener2 adListener, AdContainer2 container, String tag) {
        super(context, adRequest, positionConfigItem, adListener, container, tag);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void reportBidEnd() {
        runWhenSdkReady(this::loadDrawAd2);
    }

    private void loadDrawAd2() {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        KsScene scene = buildSceneBuilder().build();

        ksLoadManager.loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger3.logInfo(getErrorTag(DrawAdLoader.this), StringDecoder.decode("") + code
                        + StringDecoder.decode("") + msg);
                // The loader is marked failed before the code and message reach onAdLoadFailed.
                cleanupAfterError(DrawAdLoader.this);
                reportLoadError(DrawAdLoader.this, code + StringDecoder.decode("") + msg);
            }

            /**
             * 加载draw广告后的回调
             *
             * @param adList 广告列表
             */
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                Logger3.logInfo(getDrawLoadTag(DrawAdLoader.this), StringDecoder.decode(""));
                // A null list, an empty list and a null first element all count as no ad. Only the
                // first ad is used and any others are dropped.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    setDrawAd(DrawAdLoader.this, adList.get(0));
                    handleRewardExtra(getDrawAd(DrawAdLoader.this).getMediaExtraInfo());
                    setInteractionListener(DrawAdLoader.this, new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Logger3.logEvent(getClickTag(DrawAdLoader.this), StringDecoder.decode(""));
                            // Clicks reach adListener only when one is set. Otherwise they are
                            // only logged.
                            if (getClickCallback(DrawAdLoader.this) != null) {
                                getClickCallbackTarget(DrawAdLoader.this).onAdClicked();
                            }
                        }


                        @Override
                        public void onAdShow() {
                            Logger3.logEvent(getAdShowTag(DrawAdLoader.this), StringDecoder.decode(""));
                            if (getShowCallback(DrawAdLoader.this) != null) {
                                getShowCallbackTarget(DrawAdLoader.this).onAdShow();
                            }
                        }

                        @Override

                        public void onVideoPlayError() {
                            // Video playback events are only logged and never forwarded to
                            // adListener.
                            Logger3.logEvent(getVideoErrorTag(DrawAdLoader.this), StringDecoder.decode(""));

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            Logger3.logEvent(getVideoEndTag(DrawAdLoader.this), StringDecoder.decode(""));
                        }

                        @Override

                        public void onVideoPlayStart() {
                            Logger3.logEvent(getVideoStartTag(DrawAdLoader.this), StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayPause() {
                            Logger3.logEvent(getVideoPauseTag(DrawAdLoader.this), StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayResume() {
                            Logger3.logEvent(getVideoResumeTag(DrawAdLoader.this), StringDecoder.decode(""));
                        }
                    });

                    getDrawAd(DrawAdLoader.this).setAdInteractionListener(getInteractionListener(DrawAdLoader.this));
                    // onAdLoaded fires only after drawAd and its listener are both set, so showAd
                    // can run from this callback.
                    if (getLoadedCallbackCheck(DrawAdLoader.this) != null) {
                        getLoadedCallback(DrawAdLoader.this).onAdLoaded();
                    }
                } else {
                    // Same failure path as onError: the load is marked failed, then onAdLoadFailed
                    // is called.
                    cleanupAfterNoAd(DrawAdLoader.this);
                    reportNoAd(DrawAdLoader.this, StringDecoder.decode(""));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded ad and a non-null activity; otherwise it returns quietly.
        if (drawAd == null || activity == null) return;
        View drawView = drawAd.getDrawView(activity);
        ViewParent parent = drawView.getParent();
        // A view with a parent is already attached. Adding it again would make Android's addView
        // throw IllegalStateException, so the method returns instead.
        if (parent != null) {
            return;
        }
        // Without a container or a container view there is nowhere to add the ad.
        if (this.container == null || this.container.getContainerView() == null) return;
        Logger3.logInfo(TAG, StringDecoder.decode("") + positionId);
        // The stored listener is re-attached just before the view is added.
        drawAd.setAdInteractionListener(interactionListener);
        this.container.getContainerView().addView(drawAd.getDrawView(activity));
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a declared field from drawAd's runtime class by reflection. A missing field,
        // access failure or failed cast propagates as Throwable.
        Field field = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) (field.get(drawAd));
        AdInfo adInfo = null;
        // Returns the first AdInfo, or null when the template is null or its list is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    /**
     * Both cleanup helpers do the same thing, calling markLoadFailed.
     */
    public static void cleanupAfterError(DrawAdLoader target){
        target.markLoadFailed();
    }

    public static void cleanupAfterNoAd(DrawAdLoader target){
        target.markLoadFailed();
    }

    /**
     * The setters store the value on the target and return it unchanged.
     */
    public static KsDrawAd setDrawAd(DrawAdLoader target, KsDrawAd a){
        target.drawAd = a;
        return a;
    }

    public static KsDrawAd getDrawAd(DrawAdLoader target) {
        return target.drawAd;
    }

    public static KsDrawAd.AdInteractionListener setInteractionListener(DrawAdLoader target, KsDrawAd.AdInteractionListener listener){
        target.interactionListener = listener;
        return listener;
    }

    public static KsDrawAd.AdInteractionListener getInteractionListener(DrawAdLoader target) {
        return target.interactionListener;
    }

    /**
     * Every tag getter below returns the same TAG, whatever its name.
     */
    public static String getErrorTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getDrawLoadTag(DrawAdLoader target) {
        return target.TAG;
    }

    /**
     * Every callback getter returns the same adListener. A check and a call through two helpers
     * therefore act on one object.
     */
    public static AdListener2 getClickCallback(DrawAdLoader target) {
        return target.adListener;
    }

    public static AdListener2 getShowCallback(DrawAdLoader target) {
        return target.adListener;
    }

    public static AdListener2 getLoadedCallbackCheck(DrawAdLoader target) {
        return target.adListener;
    }

    public static AdListener2 getLoadedCallback(DrawAdLoader target) {
        return target.adListener;
    }

    public static String getAdShowTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getClickTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getVideoErrorTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getVideoEndTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getVideoStartTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getVideoPauseTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static String getVideoResumeTag(DrawAdLoader target) {
        return target.TAG;
    }

    public static AdListener2 getShowCallbackTarget(DrawAdLoader target) {
        return target.adListener;
    }

    public static AdListener2 getClickCallbackTarget(DrawAdLoader target) {
        return target.adListener;
    }

    /**
     * Both reporting helpers pass the message to onAdLoadFailed.
     */
    public static void reportLoadError(DrawAdLoader target, String error){
        target.onAdLoadFailed(error);
    }

    public static void reportNoAd(DrawAdLoader target, String error) {
        target.onAdLoadFailed(error);
    }
}
