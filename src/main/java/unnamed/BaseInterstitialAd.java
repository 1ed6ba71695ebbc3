/*
 * Base for GDT loaders on top of PriceBasedAdLoader. It adds the placement id, the host activity,
 * cent-to-price conversion, win and loss notices, and show-failure handling. Each SDK step is
 * overridden to call a chain of public aliases. The last alias is either empty or calls the
 * superclass, so a subclass overrides whichever name it uses. For example, reportLoserBid runs
 * sendLossNotice and notifyLoss, then the empty reportLoss(winner, price).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import java.util.Map;

/**
 * 优量汇（GDT）加载器的基类：广告位 id、竞价的胜负通知、价格与附加信息，加载失败交回瀑布流。
 * 各加载器用不同的名字覆写同一步骤：别名依次转到下一个，最后一个做基类的事。
 */
public abstract class BaseInterstitialAd extends PriceBasedAdLoader {
    protected final String tag;
    protected final String logTag;
    /** 广告位配置的视频静音方式：0 用 SDK 默认，1 静音，其余有声 */
    protected final int muteMode;

    public BaseInterstitialAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                              AdListener2 listener, AdContainer2 container, String posId) {
        super(context, request, item, listener, container, posId);
        this.tag = TAG;
        this.logTag = TAG;
        // A null item gives mute mode 0, which uses the SDK default.
        this.muteMode = item != null ? item.getMuted() : 0;
    }

    /** 广告位在优量汇的 id */
    public String getPlacementId() {
        return codeId;
    }

    public AdContainer2 getAdContainer() {
        return adContainer;
    }

    /** 展示广告的 Activity：加载器所在的，否则最上面的 */
    public Activity getActivity() {
        Activity activity = ActivityUtils.getActivityByContext(context);
        // Falls back to the top activity when the loader's context belongs to no activity.
        return activity != null ? activity : ActivityUtils.getTopActivity();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolveSourceType(this);
    }

    /** 优量汇的 eCPM 以分计 */
    public void updatePrice(int ecpm, String ecpmLevel) {
        // An eCPM of zero or less leaves the price as it was. For example, ecpm 1250 cents sets
        // the price to 12.5. ecpmLevel is not used.
        if (ecpm > 0) {
            setPrice(ecpm / 100.0);
        }
    }

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extra = extraInfo;
    }

    /** 本加载器竞价胜出 */
    @Override
    public void reportWinnerBid() {
        sendWinNotice();
    }

    public void sendWinNotice() {
        reportWin();
    }

    public void reportWin() {
    }

    /** 本加载器竞价落败：把胜者和它的价格告诉联盟 */
    @Override
    public void reportLoserBid() {
        // With no winner loader, the source is the empty string, and winPrice is passed on as it
        // stands.
        sendLossNotice(winnerLoader != null ? winnerLoader.getSource() : "", winPrice);
    }

    public void sendLossNotice(String winner, int price) {
        notifyLoss(winner, price);
    }

    public void notifyLoss(String winner, int price) {
        reportLoss(winner, price);
    }

    public void reportLoss(String winner, int price) {
    }

    public boolean supportsBidding() {
        return canBid();
    }

    /** 页面回到前台 */
    public void onResume() {
    }

    /** 自渲染广告的样式视图交给加载器补上广告自己的信息 */
    public BaseNativeAdView decorateView(BaseNativeAdView style) {
        return style;
    }

    /** 竞价用的广告信息 */
    @Override
    public Object getAdInfo() throws Throwable {
        // getAdInfo runs getAdJson, getData and then getResultData, which yields null here.
        return getAdJson();
    }

    public Object getAdJson() throws Throwable {
        return getData();
    }

    public Object getData() throws Throwable {
        return getResultData();
    }

    public Object getResultData() throws Throwable {
        return null;
    }

    /** 联盟广告对象带的竞价信息 */
    public JSONObject buildJson(Object ad) throws Throwable {
        // Calls a method named by StringDecoder on the ad object by reflection and casts the
        // return value to JSONObject; any other return type throws ClassCastException.
        return (JSONObject) ReflectUtils.reflect(ad).method(StringDecoder.decode("")).get();
    }

    /** 服务端竞价结果的上报；竞价客户端不出价，没有上报地址 */
    public void reportLoss(String token, int price, int code) {
    }

    /** 展示失败 */
    public void reportError(int code, String message) {
        // A show failure is recorded as a load failure through markLoadFailed; code and message
        // are not used.
        markLoadFailed();
    }

    public void dispatchError(String message) {
        // Without a listener the failure is dropped, and the message is never passed on.
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void showAd(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
        show2(activity);
    }

    public void show2(Activity activity) {
        attachToContainer(activity);
    }

    public void attachToContainer(Activity activity) {
        super.showAd(activity);
    }
}
