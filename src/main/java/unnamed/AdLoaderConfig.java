/*
 * Plain mutable settings for one network loader, with public fields and matching getters. The
 * fields can be written directly, so a getter returns whatever was last assigned.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一个广告源加载器的配置：所属广告位、广告源应用 id、缓存分组与竞价方式
 */
public class AdLoaderConfig {

    public String positionId;
    public String appId;
    public String cacheKey;
    public String groupKey;
    public String slotId;
    public boolean bidding;
    public boolean serverBidding;
    public boolean directLoad;
    public boolean shared;
    public boolean offsetEnabled;
    // 当前正在使用的加载器
    public AdLoader usingLoader;

    public String getPositionId() {
        return positionId;
    }

    public String getAppId() {
        return appId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isServerBidding() {
        return serverBidding;
    }

    public boolean isDirectLoad() {
        return directLoad;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isOffsetEnabled() {
        return offsetEnabled;
    }

    /**
     * Compares by identity, not equals. It is true only when the given loader is the exact
     * instance stored in usingLoader and never for null, so an unset usingLoader matches nothing.
     */
    public boolean isUsing(AdLoader loader) {
        return loader != null && loader == usingLoader;
    }
}
