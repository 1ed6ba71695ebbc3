/*
 * Requests a Baidu native feed ad and keeps the first returned response. It wraps that response in
 * a FeedAdHolder and tells the listener the ad has loaded. Empty results, failures and no-fill are
 * each reported and passed to handleLoadFailure. When bidding succeeded, the response's ECPM level
 * is parsed and applied before the holder is built. showAd, getAdObject and loadBidObject read the
 * state left by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduNativeFeedAd extends BiddingAdLoader {

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;
    public BaiduNativeFeedAd(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
        AdListener2 adListener, AdContainer2 adContainer, String posId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, posId);
        // Runs after super, so it uses the inherited adPosId rather than the posId argument
        // directly.
        nativeManager = new BaiduNativeManager(context, adPosId);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParams().build();
        // The app id is read from global config on every load, before the request is sent.
        nativeManager.setAppSid(SdkFacade.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                Logger3.info(errorMessage,StringDecoder.decode(""));
                // A null or empty list counts as a failed load, so the listener never sees
                // onAdLoaded without a response.
                if(responses==null || responses.size()==0){
                    reportError(StringDecoder.decode(""));
                    handleLoadFailure();
                    return;
                }
                // Only the first response is used; any extras are dropped.
                nativeResponse=responses.get(0);
                // The price is applied only in the bid-success case; otherwise the ECPM level is
                // ignored.
                if (isBidSuccess()){
                    double ecpm = parsePrice(nativeResponse.getECPMLevel());
                    applyEcpm(ecpm);
                }
                // The holder is assigned before onAdLoaded, so a listener that calls showAd right
                // away finds it set.
                adHolder=new FeedAdHolder(context,nativeResponse,adListener);
                if(adListener!=null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int reasonCode,String message) {
                String error = reasonCode+StringDecoder.decode("")+message;
                Logger3.error(errorMessage, StringDecoder.decode("") + error);
                reportError(error);
                handleLoadFailure();
            }

            @Override
            public void onNoAd(int reasonCode,String message) {
                String error = reasonCode+StringDecoder.decode("")+message;
                Logger3.error(errorMessage, StringDecoder.decode("") + error);
                reportError(error);
                handleLoadFailure();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.info(errorMessage, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger3.error(errorMessage, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(final Activity activity) {
        // Before a successful load the holder is null, so nothing is shown or wired for closing.
        if(adHolder!=null){
            if(adHolder instanceof FeedAdHolder){
                ((FeedAdHolder) adHolder).show(activity);
            }

            adHolder.setCloseListener(new AdCallbackAdapter(adListener,null){
                @Override
                public void onAdClose() {
                    super.onAdClose();
                }
            });
        }
        // 展示广告
        showFallback(activity);
    }

    /**
     * 获取广告对象
     */
    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    /**
     * 通过反射读取广告对象的内部字段
     */
    @Override
    public Object loadBidObject() throws Throwable {
        // Reads an internal field of the stored response by reflection; any failure surfaces as
        // the declared Throwable.
        ReflectUtils field = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(""));
        Object bidResponse = field.get();
        return bidResponse;
    }
}
