/*
 * Base for GDT server-bidding loaders on top of BaseInterstitialAd, holding the bidding fields.
 * Each overridden SDK step calls a public alias. The last alias in the chain is either empty or
 * calls the superclass step, so a subclass overrides whichever name it uses. For example,
 * reportBidEnd calls load, which calls super.reportBidEnd. Likewise, isAvailable calls allowLoad,
 * which returns super.isAvailable().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 优量汇（GDT）服务端竞价加载器的基类（AbstractAdWrapper 之下）：来源种类、竞价上报与胜出通知的地址、竞价名次。
 * 同 BaseInterstitialAd：子类用不同的名字覆写同一步骤，别名依次转到下一个，最后一个做基类的事。
 */
public abstract class BaseAdLoader3 extends BaseInterstitialAd {
    /** 广告源的种类：5 为服务端竞价 */
    public int sourceKind;
    /** 服务端竞价结果的上报地址（带价格、token、结果码占位符） */
    public String reportUrl;
    /** 服务端竞价胜出的通知地址（带价格、名次占位符） */
    public String winNoticeUrl;
    /** 本加载器在竞价中的名次 */
    public int bidPosition;

    public BaseAdLoader3(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                         AdListener2 listener, AdContainer2 container, String posId) {
        super(context, request, item, listener, container, posId);
    }

    public boolean isBiddingType() {
        return isServerBidding();
    }

    @Override
    public void startBidding() {
        // startBidding ends in requestBidding, which is empty here, so bidding does nothing unless
        // a subclass overrides it.
        requestBidding();
    }

    public void requestBidding() {
    }

    /** 竞价没有结果：记下竞价的 token（此时为不出价的原因） */
    public void notifyBidToken(String token) {
        // Stores the token in the inherited requestId field, replacing whatever it held.
        requestId = token;
    }

    public void reportRequestStart() {
    }

    public boolean hasActivity() {
        return getActivity() != null;
    }

    public boolean isRequestEnabled() {
        return isEnabled();
    }

    @Override
    public void onBiddingSuccess(AdLoader successLoader) {
        // Bidding outcomes end in onLoaderReady and onLoaderLost, both of which are empty here.
        onLoaderReady(successLoader);
    }

    public void onLoaderReady(AdLoader loader) {
    }

    @Override
    public void onBiddingFail(AdLoader successLoader) {
        onLoaderLost(successLoader);
    }

    public void onLoaderLost(AdLoader loader) {
    }

    @Override
    public void saveBidInfo() {
        reportAndCacheBid();
    }

    public void reportAndCacheBid() {
    }

    /** 联盟广告对象带的竞价信息：各加载器以不同的名字给出 */
    @Override
    public Object getResultData() throws Throwable {
        // This continues BaseInterstitialAd's getAdInfo chain through getExtraInfo3 and getInfo to
        // getReportResult, which returns null unless a subclass overrides it.
        return getExtraInfo3();
    }

    public Object getExtraInfo3() throws Throwable {
        return getInfo();
    }

    public Object getInfo() throws Throwable {
        return getReportResult();
    }

    public Object getReportResult() throws Throwable {
        return null;
    }

    /** 加载：联盟的请求 */
    @Override
    public void reportBidEnd() {
        // The base step is reached only through load, so a subclass that overrides load must call
        // super.load, or the superclass's reportBidEnd never runs.
        load();
    }

    public void load() {
        super.reportBidEnd();
    }

    @Override
    public void attachToContainer(Activity activity) {
        // On this class, showAd therefore runs show, show2, attachToContainer and renderInto, then
        // BaseInterstitialAd.attachToContainer, which calls the superclass showAd.
        renderInto(activity);
    }

    public void renderInto(Activity activity) {
        super.attachToContainer(activity);
    }

    @Override
    public void reportWin() {
        // reportWinnerBid reaches this through sendWinNotice, so a win ends in notifyWin, which is
        // empty here.
        notifyWin();
    }

    public void notifyWin() {
    }

    @Override
    public boolean isAvailable() {
        return allowLoad();
    }

    public boolean allowLoad() {
        return super.isAvailable();
    }

    @Override
    public boolean isValid() {
        return allowShow();
    }

    public boolean allowShow() {
        return super.isValid();
    }

    @Override
    public boolean isShown() {
        return isAdShown();
    }

    public boolean isAdShown() {
        return super.isShown();
    }

    /**
     * Both wrap methods return their argument unchanged.
     */
    public AdResponse wrapResponse(AdResponse response) {
        return response;
    }

    public AdResult wrapResult(AdResult result) {
        return result;
    }

    /** 联盟的加载结果 */
    public static class AdResponse {
    }

    /** 包着联盟加载结果的加载器一侧的结果 */
    public static class LoaderWrapper extends AdResponse {
        public final AdResponse response;

        public LoaderWrapper(AdResponse response) {
            this.response = response;
        }
    }

    /** 包着竞价结果的回调一侧的结果 */
    public static class ListenerWrapper extends AdResult {
        public final AdResult result;

        public ListenerWrapper(AdResult result) {
            this.result = result;
        }
    }
}
