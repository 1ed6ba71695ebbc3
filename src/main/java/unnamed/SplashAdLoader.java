/*
 * Loads and shows a splash ad through the ad SDK's CSJ splash API, and passes the results to the
 * base bidding class's listener and bid callbacks. loadAd builds a slot with createSlot and
 * requests the ad with a five-second timeout. Only after a successful render does it store the ad,
 * report bid parameters and notify the listener. showAd needs that stored ad and a non-null
 * container view. When the position item turns on icon mode, showAd also connects a
 * ClickEyeListener and the shared ClickEyeManager singleton so the ad can move to a floating
 * window, and the SDK's close types are mapped to listener close and skip calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 开屏广告加载器
 */
public class SplashAdLoader extends BaseBiddingAd {
    /**
     * Set only in onSplashRenderSuccess, so showAd, getExtra and getAdInfo see null until a render
     * succeeds.
     */
    private CSJSplashAd splashAd;
    /**
     * Assigned only in showClickEye; updateClickEyeState checks it for null, so it stays null
     * unless icon mode actually showed the ad.
     */
    private ClickEyeManager clickEyeManager;
    private ClickEyeListener clickEyeListener;

    /**
     * Copied from the position item once in the constructor. It chooses between the custom slot
     * and buildAdSlot in createSlot, turns on the floating-window steps in showAd, and controls
     * the dismiss on close.
     */
    private final boolean useIcon;

    public SplashAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdListener2 listener,
                          AdContainer2 container, String codeId) {
        super(context,request,item,listener,container,codeId);
        useIcon = item.isUseIcon();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public String getBidPayload() {
        // The token is requested for the same slot that loadAd would load; the true and 3
        // arguments are passed to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(createSlot(),true,3);
    }

    public JSONObject getAdInfoJson() throws Throwable{
        // Passes the stored ad to the base class's parseBidJson, and that ad is still null before
        // a successful render.
        return parseBidJson(splashAd);
    }

    @Override
    public void loadAd() {
        // 创建广告槽
        AdSlot adSlot = createSlot();

        // 请求广告
        TTAdNative adNative = createAdNative2();
        int timeoutMills = 5 * 1000;    // 广告请求超时时间5秒
        // The timeout is passed as the last argument; a load that runs past it is reported through
        // onSplashLoadFail.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // The ad is not stored here because it is only usable after rendering;
            // onSplashRenderSuccess does the storing and notification.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // 广告加载成功，等待渲染
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // 广告加载失败
                markLoadFailed();
                // The failure text is the SDK error code and message joined by a decoded separator
                // string, and it goes to the base class after the load is marked failed.
                onAdLoadFailed(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                Logger3.logEvent(TAG, StringDecoder.decode(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 广告加载并且渲染成功
                Logger3.logEvent(TAG, StringDecoder.decode(""));
                // Stored before the listener hears onAdLoaded, so a listener that calls showAd
                // right away finds the ad.
                splashAd = csjSplashAd;
                onBidParams(csjSplashAd.getMediaExtraInfo());
                if (listener != null) {
                    listener.onAdLoaded();
                }

                // 4: 下载类广告
                if(csjSplashAd.getInteractionType() == 4) {
                    csjSplashAd.setDownloadListener(new AdDownloadListener(SplashAdLoader.this));
                }

                // Show, click and close events for this rendered ad are forwarded to the same
                // listener, each guarded against a null listener.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        // 广告上报显示
                        Logger3.logEvent(TAG, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        // 广告被点击
                        Logger3.logEvent(TAG, StringDecoder.decode(""));
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // 广告被关闭
                        Logger3.logEvent(TAG, StringDecoder.decode("") + closeType);
                        // The floating-window state is logged before the close type is handled.
                        updateClickEyeState();
                        // Type 1 calls onAdClosed. Types 2 and 4 call onAdSkip and then
                        // onAdClosed. Type 3 and any other value call onAdClosed only, so each
                        // close ends in exactly one onAdClosed when a listener exists.
                        if (closeType == 1) {
                            Logger3.logEvent(TAG, StringDecoder.decode(""));
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            Logger3.logEvent(TAG, StringDecoder.decode(""));
                            if (listener != null) {
                                listener.onAdSkip();
                                listener.onAdClosed();
                            }
                        } else if (closeType == 3) {
                            Logger3.logEvent(TAG, StringDecoder.decode(""));
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        } else {
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                        // Reads the singleton rather than the clickEyeManager field, so this also
                        // works when showClickEye never ran. In icon mode an inactive manager is
                        // dismissed, while an active one is left for ClickEyeListener to finish.
                        boolean active = ClickEyeManager.getInstance().isActive();

                        if(useIcon && !active){
                            ClickEyeManager.getInstance().dismiss();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // 广告加载成功，但是渲染失败
                markLoadFailed();
                onAdLoadFailed(csjAdError.getCode() + StringDecoder.decode("") + csjAdError.getMsg());
                Logger3.logEvent(TAG, StringDecoder.decode(""));
            }

        }, timeoutMills);
    }

    private AdSlot createSlot(){
        // Icon mode builds its slot here; otherwise the base class's buildAdSlot supplies it.
        if(useIcon){
            AdSlot.Builder slotBuilder =
                    new AdSlot.Builder().setCodeId(codeId)
                            .setImageAcceptedSize(1080, 1920);
            ViewGroup group = container.getViewGroup();

            if (group != null) {
                int width = group.getWidth();
                int height = group.getHeight();
                if(width > 0 && height > 0){
                    slotBuilder.setImageAcceptedSize(width, height);
                } else {
                    // 设置为竖屏的的全屏
                    slotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),ScreenUtils.getAppScreenHeight());
                }
            }

            // When the base class holds a bid response in adm, the slot is tied to that bid.
            if(!TextUtils.isEmpty(adm)){
                slotBuilder.withBid(adm);
            }

            // The base class applies its own builder settings last, after the size and bid are
            // set.
            configureSlotBuilder(slotBuilder);
            return slotBuilder.build();
        }else{
            return buildAdSlot();
        }
    }

    @Override
    public Object getExtra() {
        return splashAd;
    }

    @Override
    public void showAd(Activity activity) {
        // 展示广告，并且传入广告展示的容器
        if (splashAd == null || container == null || container.getViewGroup() == null) {
            return;
        }
        // The splash view is attached first because showClickEye then reads it back through
        // getSplashView.
        splashAd.showSplashView(container.getViewGroup());

        if(useIcon){
            Logger3.logInfo(TAG, StringDecoder.decode(""));
            showClickEye(activity,splashAd,splashAd.getSplashView());
        }else{
            Logger3.logEvent(TAG, StringDecoder.decode(""));
        }
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getAdInfoJson();
    }

    /**
     * Only reports state: it logs in both modes, and in debug builds it also shows a toast when
     * the manager is not active.
     */
    private void updateClickEyeState(){
        if(useIcon && clickEyeManager != null){
            boolean active = clickEyeManager.isActive();
            String tip = StringDecoder.decode("") + active;
            Logger3.logInfo(null,tip);
            if(SdkFacade.isDebug() && !active){
                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
        }else if(!useIcon){
            Logger3.logDebug(null, StringDecoder.decode(""));
        }
    }

    /**
     * 展示浮窗
     */
    private void showClickEye(Activity activity, CSJSplashAd splashAd, View splashView) {
        // No floating window is set up when the ad has no splash view.
        if (splashAd == null || splashView == null) {
           return;
        }
        // 1. listener
        clickEyeListener = new ClickEyeListener(activity, splashAd, container.getViewGroup(), splashView, useIcon);
        // The listener is registered with the ad before the manager is attached to the activity
        // window's decor view.
        splashAd.setSplashClickEyeListener(clickEyeListener);
        // 2. manager
        clickEyeManager = ClickEyeManager.getInstance();
        clickEyeManager.attach(splashAd,splashView,activity.getWindow().getDecorView());
    }

    /**
     * 点睛
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        /**
         * Held softly so this listener does not keep the activity alive; showFromAd and
         * finishActivity check for a cleared reference.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup group;
        private View view;

        private boolean useIcon = false;

        private static final String TAG = StringDecoder.decode("");

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView, boolean useIcon) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.group = container;
            this.view = splashView;
            this.useIcon = useIcon;
        }

        private void showFromAd(CSJSplashAd csjSplashAd) {
            // The null checks use the ad and container stored at construction, while the floating
            // view is drawn with the ad passed in by the SDK callback.
            if (activityRef.get() == null || splashAd == null || group == null) {
                return;
            }

            if(!useIcon){
                return;
            }

            // After the manager attaches the splash view to the container, onShow has the SDK draw
            // the floating view into that container and then dismisses the manager straight away.
            ClickEyeManager.getInstance().attachToContainer(view, group, new ClickEyeManager.ClickEyeCallback() {
                        @Override
                        public void onShow() {
                            csjSplashAd.showSplashClickEyeView(group);
                            ClickEyeManager.getInstance().dismiss();
                        }

                        @Override
                        public void onFailed(int code) {

                        }
                    }
            );
        }

        private void finishActivity(){
            if(activityRef.get() == null){
                return;
            }

            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeClose() {
            Logger3.logDebug(TAG, StringDecoder.decode(""));
            ClickEyeManager manager = ClickEyeManager.getInstance();
            manager.isActive();
            manager.dismiss();
        }

        @Override
        public void onSplashClickEyeClick() {
            Logger3.logDebug(TAG, StringDecoder.decode(""));
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            Logger3.logDebug(TAG, StringDecoder.decode(""));
            // Ready is set before showFromAd, so it stays set even when showFromAd returns early.
            ClickEyeManager.getInstance().setReady(true);
            showFromAd(splashAd);
        }
    }


}
