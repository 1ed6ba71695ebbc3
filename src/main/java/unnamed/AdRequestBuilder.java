/*
 * Collects the conditions for taking a loader from the pool, then freezes them into an
 * AdRequestFactory. Several setter names differ from the fields they set: setCacheable sets
 * forceLoad, setPosId sets appKey, setSlotKey sets mediaKey, setPreload sets doubleCheckEnabled
 * and setRefresh sets peekOnly.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * {@link AdRequestFactory} 的构建器
 */
public final class AdRequestBuilder {

    /**
     * Package-private so that AdRequestFactory's constructor can copy the fields directly;
     * positionKey is final and can be given only through of.
     */
    final String positionKey;
    String appKey;
    String mediaKey;
    AdLoader currentLoader;
    boolean forceLoad;
    boolean doubleCheckEnabled;
    boolean peekOnly;

    private AdRequestBuilder(String positionKey) {
        this.positionKey = positionKey;
    }

    public static AdRequestBuilder of(String positionKey) {
        return new AdRequestBuilder(positionKey);
    }

    /**
     * Sets forceLoad, which is read back through isForceLoad.
     */
    public AdRequestBuilder setCacheable(boolean forceLoad) {
        this.forceLoad = forceLoad;
        return this;
    }

    public AdRequestBuilder setPosId(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AdRequestBuilder setSlotKey(String mediaKey) {
        this.mediaKey = mediaKey;
        return this;
    }

    public AdRequestBuilder setLoader(AdLoader currentLoader) {
        this.currentLoader = currentLoader;
        return this;
    }

    /**
     * Sets doubleCheckEnabled, which is read back through isDoubleCheckEnabled.
     */
    public AdRequestBuilder setPreload(boolean doubleCheckEnabled) {
        this.doubleCheckEnabled = doubleCheckEnabled;
        return this;
    }

    /**
     * Sets peekOnly, which is read back through isPeekOnly.
     */
    public AdRequestBuilder setRefresh(boolean peekOnly) {
        this.peekOnly = peekOnly;
        return this;
    }

    public AdRequestFactory build() {
        // Copies the current values into a new factory, so the builder can be changed and built
        // again without altering earlier results.
        return new AdRequestFactory(this);
    }
}
