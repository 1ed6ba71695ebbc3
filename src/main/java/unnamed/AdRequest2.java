/*
 * Builds a position-config request through a builder that writes straight into one AdRequest2
 * instance. The request keeps the ids, type, bid settings, callback and preload flag. Readers get
 * the position id, ad type, callback, bid configs and the preload flag, which is exposed as
 * isCacheOnly. The product id is not stored and is read from SdkFacade on each call.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * 广告位配置请求：由 {@link #builder()} 组装，交给 AdPositionManager.loadAdPosition 取广告位配置，结果经 callback 回传。
 */
public class AdRequest2 {
    private String sourceId;
    private String positionId;
    private int adPositionType;
    private String requestId;
    /**
     * A boxed Double, so an unset bid price stays null rather than 0.0.
     */
    private Double bidPrice;
    private int loadType;
    private int bidStrategyType;
    private AdCallback callback;
    /** 预加载请求：只取配置，网络失败时不回落到本地缓存 */
    private boolean preload;
    private List<PositionConfigBean.PositionConfigItem> bidConfigs;

    public static Builder builder() {
        return new Builder();
    }

    /** 竞价策略类型：0 表示非竞价 */
    public static boolean isBiddingStrategy(int bidStrategyType) {
        // Any positive type counts as bidding; 0 and negatives do not.
        return bidStrategyType > 0;
    }

    public static String strategyName(int bidStrategyType) {
        // For a bidding type the type number is appended to a decoded prefix, and any other type
        // gets a decoded label on its own.
        return isBiddingStrategy(bidStrategyType) ? StringDecoder.decode("") + bidStrategyType : StringDecoder.decode("");
    }

    public String getPositionId() {
        return positionId;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public List<PositionConfigBean.PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public String getProductId() {
        return SdkFacade.getProductId();
    }

    public boolean isCacheOnly() {
        return preload;
    }

    public int getAdType() {
        return adPositionType;
    }

    public static class Builder {
        /**
         * Each builder owns exactly one request, created together with the builder.
         */
        private final AdRequest2 request = new AdRequest2();

        public Builder setSourceId(String sourceId) {
            request.sourceId = sourceId;
            return this;
        }

        public Builder setPositionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder setAdPositionType(int adPositionType) {
            request.adPositionType = adPositionType;
            return this;
        }

        public Builder setRequestId(String requestId) {
            request.requestId = requestId;
            return this;
        }

        public Builder setBidPrice(Double bidPrice) {
            request.bidPrice = bidPrice;
            return this;
        }

        public Builder setLoadType(int loadType) {
            request.loadType = loadType;
            return this;
        }

        public Builder setBidStrategyType(int bidStrategyType) {
            request.bidStrategyType = bidStrategyType;
            return this;
        }

        public Builder setCallback(AdCallback callback) {
            request.callback = callback;
            return this;
        }

        public Builder setPreload(boolean preload) {
            request.preload = preload;
            return this;
        }

        public AdRequest2 build() {
            // Returns the builder's own instance, not a copy. Setters called after build still
            // change that request, and repeated build calls return the same object.
            return request;
        }
    }
}
