package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import java.util.Map;

/**
 * 优量汇（GDT）加载器的基类：广告位 id、竞价的胜负通知、价格与附加信息，加载失败交回瀑布流。
 */
public abstract class BaseInterstitialAd extends PriceBasedAdLoader {
    protected final String tag;
    /** 服务端竞价的 token；本构建的竞价客户端不出价，为空 */
    protected String bidToken;

    public BaseInterstitialAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
                              AdListener2 listener, AdContainer2 container, String posId) {
        super(context, request, item, listener, container, posId);
        this.tag = TAG;
    }

    /** 广告位在优量汇的 id */
    public String getPlacementId() {
        return codeId;
    }

    public AdContainer2 getAdContainer() {
        return adContainer;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolveSourceType(this);
    }

    /** 优量汇的 eCPM 以分计 */
    public void updatePrice(int ecpm, String ecpmLevel) {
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
    }

    /** 本加载器竞价落败：把胜者和它的价格告诉联盟 */
    @Override
    public void reportLoserBid() {
        sendLossNotice(winnerLoader != null ? winnerLoader.getSource() : "", winPrice);
    }

    public void sendLossNotice(String winner, int price) {
    }

    public boolean supportsBidding() {
        return canBid();
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return getAdJson();
    }

    public Object getAdJson() throws Throwable {
        return null;
    }

    /** 联盟广告对象带的竞价信息 */
    public JSONObject buildJson(Object ad) throws Throwable {
        return (JSONObject) ReflectUtils.reflect(ad).method(StringDecoder.decode("")).get();
    }

    /** 服务端竞价结果的上报；竞价客户端不出价，没有上报地址 */
    public void reportLoss(String token, int price, int code) {
    }

    /** 加载失败：交回瀑布流 */
    public void notifyFailure(String message) {
        onAdLoadFailed(message);
    }

    public void fallbackToNext() {
        stopLoading();
    }

    /** 展示失败 */
    public void reportError(int code, String message) {
        markLoadFailed();
    }

    public void dispatchError(String message) {
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void showAd(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
        super.showAd(activity);
    }
}
