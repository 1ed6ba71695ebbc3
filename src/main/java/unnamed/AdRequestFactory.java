/*
 * Holds an immutable snapshot of a builder's values, taken when the builder is built. Callers read
 * the pool-lookup conditions from it through getters. Every field is final, though the loader it
 * refers to is itself a mutable object.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 从加载器池取加载器时的条件（由 {@link AdRequestBuilder} 构建）
 */
public final class AdRequestFactory {

    private final String positionKey;
    private final String appKey;
    private final String mediaKey;
    private final AdLoader currentLoader;
    private final boolean forceLoad;
    private final boolean doubleCheckEnabled;
    private final boolean peekOnly;

    /**
     * Package-private, so only code in this package builds one. Example: a builder made with only
     * of("k") gives positionKey k, null appKey, mediaKey and currentLoader, and false for all
     * three flags.
     */
    AdRequestFactory(AdRequestBuilder builder) {
        this.positionKey = builder.positionKey;
        this.appKey = builder.appKey;
        this.mediaKey = builder.mediaKey;
        this.currentLoader = builder.currentLoader;
        this.forceLoad = builder.forceLoad;
        this.doubleCheckEnabled = builder.doubleCheckEnabled;
        this.peekOnly = builder.peekOnly;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    // 为 true 时不跳过闲置的加载器
    public boolean isForceLoad() {
        return forceLoad;
    }

    // 为 true 时跳过休眠的加载器
    public boolean isDoubleCheckEnabled() {
        return doubleCheckEnabled;
    }

    // 为 true 时只查看，不把取出的加载器标记为已消费
    public boolean isPeekOnly() {
        return peekOnly;
    }
}
