/*
 * Loads one Baidu feed ad for a bidding slot and later shows it through a presenter picked from
 * the ad's style. loadAd sizes the request to the container's width and then waits for SDK
 * callbacks. Success keeps the first response, sets the price when bidding succeeded, and notifies
 * the listener. Failures are reported and passed to the failure handler. showAd, getAdObject and
 * loadBidObject rely on state that a successful load sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载实现。
 */
public class BaiduFeedAdLoader extends BiddingAdLoader {
    /**
     * Created once per loader in the constructor and reused for every loadAd call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Holds the first ad from the latest successful load and stays null until one arrives.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdRequest adRequest,
                             PositionConfigBean.PositionConfigItem adUnitId, AdListener2 listener, AdContainer2 adContainer, String codeId) {
        super(context, adRequest, adUnitId, listener, adContainer, codeId);
        // Built with the inherited appSid, but loadAd replaces that value from AppContext before
        // each request.
        nativeManager = new BaiduNativeManager(context, appSid);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder paramBuilder = buildRequestParams();
        // Width stays 0 when there is no container or it is not laid out yet. Only a positive
        // width is sent, so an unmeasured view leaves the SDK's default. For example, a
        // 1080-pixel-wide container sets width 1080.
        int adWidth = 0;
        if (adContainer != null) {
            ViewGroup containerView = adContainer.getContainerView();
            if (containerView != null) {
                adWidth = containerView.getWidth();
            }
        }
        if (adWidth > 0) {
            paramBuilder.setWidth(adWidth);
        }

        nativeManager.setAppSid(AppContext.getConfig().getAppSid());
        nativeManager.loadFeedAd(paramBuilder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger3.info(logTag, StringDecoder.decode(""));
                if (list == null || list.size() == 0) {
                    reportLoadError(StringDecoder.decode(""));
                    notifyLoadFailed();
                    return;
                }

                // Any further responses in the list are ignored.
                nativeResponse = list.get(0);
                // The price comes from the response's ECPM level string only when isBidSuccess()
                // is true.
                if (isBidSuccess()) {
                    double ecpm = parsePrice(nativeResponse.getECPMLevel());
                    setEcpmPrice(ecpm);
                }

                // 样式 37 为视频素材，需预加载视频
                if (nativeResponse.getStyleType() == 37) {
                    Logger3.info(logTag, StringDecoder.decode(""));
                    adPresenter = new VideoAdPresenter(adContext, nativeResponse, listener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    Logger3.info(logTag, StringDecoder.decode(""));

                    adPresenter = new FeedAdPresenter(nativeResponse, listener);
                }

                // The presenter is assigned before onAdLoaded, so a showAd call made from that
                // callback finds it.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                // onNoAd and onNativeFail handle errors the same way: build the message from the
                // code and text, report it, then signal the failure.
                String errorMsg = i + StringDecoder.decode("") + s;
                Logger3.error(logTag, StringDecoder.decode("") + errorMsg);
                reportLoadError(errorMsg);
                notifyLoadFailed();
            }

            @Override
            public void onLpClosed() {
                Logger3.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int i, String s) {
                String errorMsg = i + StringDecoder.decode("") + s;
                Logger3.error(logTag, StringDecoder.decode("") + errorMsg);
                reportLoadError(errorMsg);
                notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger3.info(logTag, StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (adPresenter != null) {
            // Only the video presenter gets show(activity). Both presenter kinds get the close
            // listener, and showAdInternal runs even when no presenter exists.
            if (adPresenter instanceof VideoAdPresenter) {
                ((VideoAdPresenter) adPresenter).show(activity);
            }
            adPresenter.setCloseListener(new AdCallbackAdapter(listener, null) {
                @Override
                public void onClose() {
                    super.onClose();
                }
            });
        }
        showAdInternal();
    }

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        // Reads a field of the loaded response by reflection, so it needs a completed load.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }
}
