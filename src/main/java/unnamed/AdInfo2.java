/*
 * Stores one loaded NativeUnifiedADData together with the placement, position and unit ids and the
 * AdListener2 it was requested with. All five fields are final and set once by the constructor,
 * while anything attached later at show time lives in the inherited AdContainer state.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 优量汇自渲染广告加载成功后保存的广告：广告素材、广告位 id、加载回调，以及展示时设置的关闭回调
 * （AdContainer 的 closeListener），供渲染时取用。
 */
public class AdInfo2 extends AdContainer {
    public final NativeUnifiedADData adData;
    public final String placementId;
    public final String positionId;
    public final String unitId;
    public final AdListener2 listener;

    public AdInfo2(NativeUnifiedADData adData, String placementId, String positionId, String unitId, AdListener2 listener) {
        this.adData = adData;
        this.placementId = placementId;
        this.positionId = positionId;
        this.unitId = unitId;
        this.listener = listener;
    }
}
