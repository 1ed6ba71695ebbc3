// Stand-in for the in-house ad SDK's loader base (com.yao.guang.adcore.ad.loader.AdLoader), not served: one ad
// source's loader for one position config item, linked into the waterfall (next/prev). Plain: it keeps what it is
// given and set; a load runs the network loader's own request (reportBidEnd), and a loader of no network reports no
// fill; a failed load is handed to the waterfall node it is linked into (which goes on to the next source), or, unlinked,
// to the AdListener2 it was built with; a show reports a failed show; bidding hooks do nothing.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import unnamed.AdConfigData;
import unnamed.AdContainer2;
import unnamed.ContentRecord;
import unnamed.AdListener2;
import unnamed.AdRequest;
import unnamed.AdRequest3;
import unnamed.AdResult2;

public abstract class AdLoader {
    protected final Context context;
    protected final AdRequest source;
    protected final PositionConfigBean.PositionConfigItem positionInfo;
    protected final AdListener2 listener;
    protected final AdContainer2 container;
    protected final String name;
    protected final ContentRecord reportInfo = new ContentRecord();
    public Object extra;
    public AdLoader next;
    public AdLoader prev;
    public boolean destroyed;
    public int index;
    public boolean blocked;
    public boolean consumed;
    public long cacheTime;
    public String positionId;
    public boolean loading;
    public int state;
    public AdLoader secondLoader;
    public boolean resultHandled;
    public double ecpm;
    public int status;
    public boolean used;
    public int loaderType;
    public boolean timedOut;
    public PositionConfigBean config;
    public boolean enabled = true;
    public AdRequest3 requestInfo;
    public long timeout;
    public boolean pendingShow;
    public boolean matchedAbnormal;
    public int abnormalType;
    public boolean done;
    public boolean fallback;
    public boolean valid;
    public boolean preloadable;
    public int loadMode;
    public boolean loadFinished;
    public boolean loadSucceeded;
    public String sourceDesc;
    public Double bidPrice;
    public boolean filteredOut;
    public boolean bidFlag;
    public boolean loadCompleted;
    public int priority;
    public String adSourceId;
    public boolean requiresReload;
    public int flags;
    // what the network loaders read of their item and state
    protected final String TAG;
    protected final AdListener2 adListener;
    protected final AdContainer2 adContainer;
    protected final String codeId;
    protected final String sourceId;
    protected String primeRit;
    protected int adLoadSeq;
    protected int timeoutMs;
    protected int bidType;
    protected final BidCache bidCache = new BidCache();
    protected unnamed.AdResult adResult;
    protected final Application application;

    public AdLoader(Context context, AdRequest source, PositionConfigBean.PositionConfigItem positionInfo,
                    AdListener2 listener, AdContainer2 container, String name) {
        this.context = context;
        this.source = source;
        this.positionInfo = positionInfo;
        this.listener = listener;
        this.container = container;
        this.name = name;
        this.TAG = name;
        this.adListener = listener;
        this.adContainer = container;
        this.codeId = positionInfo != null ? positionInfo.getAdId() : null;
        this.sourceId = source != null ? source.getName() : null;
        this.application = context != null ? (Application) context.getApplicationContext() : null;
    }

    /** the network answered no ad: the load is over and failed */
    public void markLoadFailed() {
        loading = false;
        loadFinished = true;
        loadSucceeded = false;
        done = true;
    }

    /** tells the waterfall that this source failed, so that the next one loads */
    public void onLoadFailed(String message) {
        markLoadFailed();
        if (chain != null) {
            chain.postLoaderFinished(this);
        } else if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    public void onAdLoadFailed(String message) {
        onLoadFailed(message);
    }

    public void stopLoading() {
        loading = false;
    }

    /** server bidding runs only for the loaders configured for it */
    public boolean canBid() {
        return isServerBidding();
    }

    /** no bid: the loader loads at its configured price */
    public void skipBidding() {
        reportBidEnd();
    }

    public void reportWinUrls() {
    }

    public void saveBidInfo() {
    }

    public boolean isAdSupported() {
        return true;
    }

    public Object getBidResult() throws Throwable {
        return getAdInfo();
    }

    public String getBidState() {
        return loadSucceeded ? "1" : "0";
    }

    public ChannelInfo getLoaderConfig() {
        return getChannelInfo();
    }

    public String getUserId() {
        return null;
    }

    public String getMediaExtra() {
        return null;
    }

    /** shows the network's native ad that the load kept; nothing is ever loaded here */
    public void displayFeedAd() {
        if (listener != null) {
            listener.onAdShowFailed(); // not showAd: a network loader's showAd comes here
        }
    }

    /** the in-house SDK's record of a server bid for this loader */
    public static class BidCache {
        private String price;
        private String bidId;
        private String slotId;
        private String sourceName;
        private String extra;
        private String className;
        private String pluginVersion;
        private String adm;
        private String lossUrl;
        private String appName;
        private String corporationName;
        private String packageName;
        private String description;

        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getBidId() { return bidId; }
        public void setBidId(String bidId) { this.bidId = bidId; }
        public void setSlotId(String slotId) { this.slotId = slotId; }
        public void setSourceName(String sourceName) { this.sourceName = sourceName; }
        public void setExtra(String extra) { this.extra = extra; }
        public void setClassName(String className) { this.className = className; }
        public void setPluginVersion(String pluginVersion) { this.pluginVersion = pluginVersion; }
        public void cacheAdm(String adm) { this.adm = adm; }
        public void cacheLossUrl(String lossUrl) { this.lossUrl = lossUrl; }
        public void setAppName(String appName) { this.appName = appName; }
        public void setCorporationName(String corporationName) { this.corporationName = corporationName; }
        public void setPackageName(String packageName) { this.packageName = packageName; }
        public void setDescription(String description) { this.description = description; }
        // called by BiddingAdLoader (the Baidu loaders' bid record)
        private String adId, adType, appId, paramsJson;
        public void setAdId(String adId) { this.adId = adId; }
        public void setAdType(String adType) { this.adType = adType; }
        public void setAppId(String appId) { this.appId = appId; }
        public void cacheParamsJson(String paramsJson) { this.paramsJson = paramsJson; }
    }

    /** the in-house SDK's server-bidding client: the SDK server is not rebuilt, so no bid is ever made */
    public static class BidRequestManager {
        private static final BidRequestManager instance = new BidRequestManager();

        public static BidRequestManager getInstance() {
            return instance;
        }

        public void request(String payload, int bidType, String codeId, int timeout, unnamed.BidCallback callback) {
            callback.onFail("");
        }
    }

    /** whether the loader can load (the network loaders answer under either name) */
    public boolean isReady() {
        return isAvailable();
    }

    public boolean isAvailable() {
        return false;
    }

    public PositionConfigBean.PositionConfigItem getPositionInfo() {
        return positionInfo;
    }

    /** the ad source (network) name */
    public String getSource() {
        return source != null ? source.getName() : null;
    }

    public double getPrice() {
        return bidPrice != null ? bidPrice : ecpm;
    }

    public void handleLoserBid(AdLoader winner) {
    }

    public void handleWinnerBid(AdLoader current) {
    }

    public void onBiddingFail(AdLoader successLoader) {
    }

    public void onBiddingSuccess(AdLoader successLoader) {
    }

    public void reportBidFields() {
    }

    /** loads the ad: the network loader's own request (reportBidEnd), which reports its result */
    public void loadAd() {
        loading = true;
        reportBidEnd();
    }

    /** shows the loaded ad; nothing is ever loaded here */
    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    /** the ad format this loader serves (each network loader answers its own) */
    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    /** the ad network channel this loader belongs to */
    public ChannelInfo getChannelInfo() {
        return new ChannelInfo(getSource());
    }

    public static class ChannelInfo {
        private final String channel;

        public ChannelInfo(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public String getSourceName() {
            return channel;
        }
    }

    /** the loader's network/channel, for logs */
    public ChannelInfo getLoaderInfo() {
        return getChannelInfo();
    }

    /** ties the loader to a position id (a cached loader taken over by another request) */
    public void bindPosition(String positionId) {
        this.positionId = positionId;
    }

    /** the loader's stat record (the same one getStatRecord/getReportInfo hand out) */
    public ContentRecord getContentRecord() {
        return reportInfo;
    }

    public ContentRecord getConfigData() {
        return reportInfo;
    }

    public ContentRecord getReporter() {
        return reportInfo;
    }

    public Object getExtra() {
        return extra;
    }

    /** what the network's callback told of the shown ad; nothing is ever shown here */
    public CallbackInfo getCallbackInfo() {
        return new CallbackInfo(null);
    }

    public static class CallbackInfo {
        private final String url;

        public CallbackInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** the network's own ad object, for the loaders that expose it */
    public Object getAdInfo() throws Throwable {
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean canPreload() {
        return false;
    }

    public void parseAdInfo() {
    }

    public void startBidding() {
    }

    /** the network loader's request, which each network loader overrides; a loader of no network has no fill */
    public void reportBidEnd() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onLoadFailed(getSource()));
    }

    /** the waterfall takes this loader's result */
    public void prepareResult() {
    }

    public AdLoader getNext() {
        return next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader p0) {
        this.prev = p0;
    }

    public void setNext(AdLoader p0) {
        this.next = p0;
    }

    public void destroy() {
        destroyed = true;
    }

    public Integer getSourceId() {
        return null;
    }

    public String getAdKey() {
        return name;
    }

    public String getSourceType() {
        return getSource();
    }

    public int getRank() {
        return 0;
    }

    public void setIndex(int p0) {
        this.index = p0;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public String getLoaderName() {
        return name;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void setBlocked(boolean p0) {
        this.blocked = p0;
    }

    public String getSourceKey() {
        return getSource();
    }

    public int getLoadCount() {
        return 0;
    }

    public void reload() {
        loadFinished = true;
        loadSucceeded = false;
        if (listener != null) {
            listener.onAdFailed(getSource());
        }
    }

    public int getPriceLevel() {
        return 0;
    }

    public int getSecondaryRank() {
        return 0;
    }

    public void cancel() {
        destroyed = true;
    }

    public String getSourceInfo() {
        return getSource() + " " + getAdId();
    }

    public int getKind() {
        return 0;
    }

    public String getId() {
        return name;
    }

    public AdRequest getAdapter() {
        return source;
    }

    /** a waterfall node starts each loader of its tier with this call: it loads */
    public void release() {
        loadAd();
    }

    public boolean isExpired() {
        return cacheTime > 0 && System.currentTimeMillis() - cacheTime > getExpireMinutes() * 60_000L;
    }

    public int getPriority() {
        return positionInfo != null ? positionInfo.getPriorityS() : priority;
    }

    public AdLoader getNextNode() {
        return next;
    }

    public String getSlotId() {
        return getAdId();
    }

    public AdLoader getNextLoader() {
        return next;
    }

    public String getAdNetworkName() {
        return getSource();
    }

    public boolean isCachedLoader() {
        return false;
    }

    public String getAppKey() {
        return null;
    }

    public String getMediaKey() {
        return getAdId();
    }

    public String getAdId() {
        return positionInfo != null ? positionInfo.getAdId() : null;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getFillCount() {
        return 0;
    }

    public double getWeight() {
        return ecpm;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isInterstitial() {
        return false;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public boolean canEvict() {
        return false;
    }

    public int getRefCount() {
        return 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public void markConsumed() {
        consumed = true;
    }

    public int getOrderId() {
        return 0;
    }

    public boolean isCacheable() {
        return false;
    }

    public void prepareDirect() {
        loadAd();
    }

    public void prepareShared() {
        loadAd();
    }

    public void prepareBidding() {
        loadAd();
    }

    public AdLoader getInnerLoader() {
        return secondLoader;
    }

    public String getKey() {
        return name;
    }

    public void setCacheTime(long p0) {
        this.cacheTime = p0;
    }

    public String getPositionId() {
        return positionId;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getSourceName() {
        return getSource();
    }

    public int getAdType() {
        return positionInfo != null ? positionInfo.getAdType() : 0;
    }

    public AdRequest getAdSource() {
        return source;
    }

    public int getExpireMinutes() {
        return 0;
    }

    public boolean isBidding() {
        return false;
    }

    public boolean isServerBidding() {
        return false;
    }

    public boolean isDynamicPrice() {
        return false;
    }

    public String getVersion() {
        return null;
    }

    public boolean isPreload() {
        return false;
    }

    public boolean isFailed() {
        return false;
    }

    public void setLoading(boolean p0) {
        this.loading = p0;
    }

    public void setState(int p0) {
        this.state = p0;
    }

    public String getAdStyle() {
        return null;
    }

    public AdRequest getAdRequest() {
        return source;
    }

    public double getRealEcpm() {
        return ecpm;
    }

    public void setSecondLoader(AdLoader p0) {
        this.secondLoader = p0;
    }

    public boolean isBiddingAd() {
        return false;
    }

    public boolean isClientBidding() {
        return false;
    }

    public void reportWin() {
    }

    public int getIndex() {
        return index;
    }

    public boolean hasBidPrice() {
        return bidPrice != null;
    }

    public void reportLoss(AdLoader p0) {
    }

    public void setHandled(boolean p0) {
        this.resultHandled = p0;
    }

    public int getLevel() {
        return 0;
    }

    public AdConfigData getStatRecord() {
        return reportInfo;
    }

    public void reportError(int p0, String p1) {
    }

    public void setEcpmValue(double p0) {
        this.ecpm = p0;
    }

    public void onLoadComplete() {
    }

    public void setStatus(int p0) {
        this.status = p0;
    }

    public int getTypeId() {
        return 0;
    }

    public boolean isBidEnabled() {
        return false;
    }

    public boolean isFinished() {
        return false;
    }

    public boolean isBidderActive() {
        return false;
    }

    public boolean isDisposable() {
        return false;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getLoaderId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public boolean isCached() {
        return false;
    }

    public String getTag() {
        return name;
    }

    public String getCacheKey() {
        return positionId + getAdId();
    }

    public void show(Activity p0, int p1, boolean p2) {
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public int getLoadOrder() {
        return 0;
    }

    public boolean isFromCache() {
        return false;
    }

    public boolean isUsed() {
        return used;
    }

    public int getCacheType() {
        return 0;
    }

    public AdResult2 getAdResult() {
        return null;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public int getRetryCount() {
        return 0;
    }

    public void prepare() {
        loadAd();
    }

    public boolean isCacheType() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public int getCacheMode() {
        return 0;
    }

    public String getUnitName() {
        return name;
    }

    public String getSlotKey() {
        return getAdId();
    }

    public int getStatus() {
        return status;
    }

    public boolean needsReload() {
        return false;
    }

    public boolean isFilled() {
        return false;
    }

    public long getLoadedAt() {
        return 0;
    }

    public String getIconPath() {
        return null;
    }

    public int getResultCode() {
        return 0;
    }

    public String getPlacementId() {
        return positionId;
    }

    public void markTimeout() {
        timedOut = true;
    }

    public boolean isStopped() {
        return false;
    }

    public String getUniqueKey() {
        return name + getAdId();
    }

    public boolean isTimeout() {
        return timedOut;
    }

    public String getGroupId() {
        return null;
    }

    public boolean isForceShow() {
        return false;
    }

    public void setConfig(PositionConfigBean p0) {
        this.config = p0;
    }

    public AdConfigData getReportInfo() {
        return reportInfo;
    }

    public boolean isSupported() {
        return false;
    }

    public void setEnabled(boolean p0) {
        this.enabled = p0;
    }

    public void setRequestInfo(AdRequest3 p0) {
        this.requestInfo = p0;
    }

    public void setTimeout(long p0) {
        this.timeout = p0;
    }

    public void setPositionId(String p0) {
        this.positionId = p0;
    }

    public void setLoaderType(int p0) {
        this.loaderType = p0;
    }

    public void setPendingShow(boolean p0) {
        this.pendingShow = p0;
    }

    public String getSourceAdId() {
        return positionInfo != null ? positionInfo.getAdId() : null;
    }

    public int getAdPosType() {
        return positionInfo != null ? positionInfo.getAdPositionType() : 0;
    }

    public String getTargetPositionId() {
        return positionId;
    }

    public void setMatchedAbnormal(boolean p0) {
        this.matchedAbnormal = p0;
    }

    public void setAbnormalType(int p0) {
        this.abnormalType = p0;
    }

    public boolean isShown() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public void markUsed() {
        used = true;
    }

    public String getAdSourceName() {
        return getSource();
    }

    public boolean hasLoadError() {
        return false;
    }

    public String getAdUnitId() {
        return getAdId();
    }

    public String getSummary() {
        return name + " " + getAdId() + " " + ecpm;
    }

    public boolean isReusable() {
        return false;
    }

    public void reportShow() {
    }

    public void show(Activity p0, int p1) {
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public int getSourceAdType() {
        return 0;
    }

    public String getLabel() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public boolean isClosed() {
        return false;
    }

    public boolean isFallback() {
        return false;
    }

    public int getAttempts() {
        return 0;
    }

    public void discard() {
        destroyed = true;
    }

    public String getDescription() {
        return getSummary();
    }

    public void display(Activity p0, int p1) {
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getChannel() {
        return getSource();
    }

    public String getLoaderTag() {
        return name;
    }

    // called by AdChainNode: the chain (waterfall queue) this loader is linked into
    private unnamed.AdChainNode chain;
    // called by AdChainNode: per-loader block rule and the bid report handed down by the chain
    public final FilterConfig filterConfig = new FilterConfig();
    private unnamed.AdResult.AdReportData report;

    // called by AdChainNode
    public static class FilterConfig {
        private String rule;

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }
    }

    // called by AdChainNode
    public unnamed.AdChainNode getChain() {
        return chain;
    }

    // called by AdChainNode
    public void setChain(unnamed.AdChainNode chain) {
        this.chain = chain;
    }

    public unnamed.AdLoaderConfig loaderConfig;
    public unnamed.AdLoaderConfig parentConfig;
    public unnamed.AdLoadCoordinator coordinator;
    public unnamed.AdLoadCoordinator targetWorker;

    // called by AdLoaderPool
    public unnamed.AdLoaderConfig getConfig() {
        return loaderConfig;
    }

    // called by AdLoaderPool
    public unnamed.AdLoaderConfig getParentConfig() {
        return parentConfig;
    }

    // called by AdCacheManager3, AdChainNode, AdChainWrapper
    public unnamed.AdLoadCoordinator getCoordinator() {
        return coordinator;
    }

    // called by AdLoaderFactory (sets what AdChainNode reads through getCoordinator)
    public void bindRequest(unnamed.AdLoadCoordinator coordinator, String positionId) {
        this.coordinator = coordinator;
        bindPosition(positionId);
    }

    // called by AdChainNode
    public void setReport(unnamed.AdResult.AdReportData report, String extra) {
        this.report = report;
    }

    // called by PriceBasedAdLoader: the bid price the loader got
    /** a bid's price is the loader's eCPM */
    public void setPrice(Double price) {
        this.bidPrice = price;
        if (price != null) {
            this.ecpm = price;
        }
    }

    // called by PriceBasedAdLoader (bidding hook: does nothing)
    public void onBidUpdated() {
    }

    // called by PriceBasedAdLoader (bidding hook: does nothing)
    public void finishBidUpdate() {
    }

    // called by PriceBasedAdLoader (bidding hook: does nothing)
    public void markSkipped(String reason) {
    }

    // called by AdLoadRecord
    public unnamed.AdLoadCoordinator getTargetWorker() {
        return targetWorker;
    }

    /** the loader that shows for the given request and listener; the stand-in shows through itself */
    public AdLoader newInstance(Context context, unnamed.AdLoadCoordinator request, AdContainer2 container, String slotId,
                                unnamed.AdCallbackAdapter showListener) { // called by AdSourceWrapper, AdWaterfall, AdShowCoordinator
        return this;
    }

    /** records a failed show for the request; the stand-in keeps no show statistics */
    public void recordShowFailure(unnamed.AdLoadCoordinator request, String info) { // called by AdSourceWrapper, AdWaterfall, AdShowCoordinator
    }
}
