/*
 * A mutable holder that the load chain reads through plain getters and setters. Only two values
 * are derived: getTimeout reads the timeout from the optional ConfigParams, and isCacheEnabled
 * reads the cache mode. The AdStrategy is final and created with the config, so every node holding
 * the same config shares one load count and one priority limit.
 */
package unnamed;

import android.content.Context;

/**
 * 广告加载链的配置：由 AdLoadCoordinator / AdLoaderFactory 填好，交给各个加载链节点（AdChainNode 及其子类）。
 */
public class AdConfig2 {
    private AdLoadCoordinator coordinator;
    private String positionId;
    private String sessionId;
    private String defaultAdId;
    private String channelName;
    private String bidToken;
    private String stgId;
    private String autoStrategyId;
    /**
     * An AdCallbackAdapter, so events reported through it reach both its single listener and its
     * extra listeners.
     */
    private AdCallbackAdapter listener;
    private AdContainer2 adParams;
    private RewardCallback rewardCallback;
    private Context context;
    /**
     * Stays null until setConfigParams is called; getTimeout handles that case.
     */
    private ConfigParams configParams;
    /**
     * Created once per config and never replaced, so a reset or a new limit is seen by every node
     * sharing this config.
     */
    private final AdStrategy strategy = new AdStrategy();
    private int priority;
    private int index;
    private int adPositionType;
    private int loadMode;
    /**
     * Only the value 1 turns caching on; see isCacheEnabled.
     */
    private int cacheMode;
    private int fillAdTargetNum;
    private int autoStrategyType;
    private boolean autoStrategy;
    private boolean bidStrategy;
    private boolean fallbackEnabled;

    public AdLoadCoordinator getCoordinator() {
        return coordinator;
    }

    public void setCoordinator(AdLoadCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDefaultAdId(String defaultAdId) {
        this.defaultAdId = defaultAdId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public AdCallbackAdapter getListener() {
        return listener;
    }

    public void setListener(AdCallbackAdapter listener) {
        this.listener = listener;
    }

    public AdContainer2 getAdParams() {
        return adParams;
    }

    public void setAdParams(AdContainer2 adParams) {
        this.adParams = adParams;
    }

    public void setRewardCallback(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setConfigParams(ConfigParams configParams) {
        this.configParams = configParams;
    }

    /** 加载超时（毫秒），取自 ConfigParams */
    public int getTimeout() {
        // The long timeout is narrowed to int, so 3000 stays 3000, while values above
        // Integer.MAX_VALUE wrap. Returns 0 when no ConfigParams is set.
        return configParams != null ? (int) configParams.timeout : 0;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getIndex() {
        return index;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    /** 缓存模式为 1 时走缓存 */
    public boolean isCacheEnabled() {
        // Any other value, including the default 0, means no cache.
        return cacheMode == 1;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    /** 本次请求的参数：请求信息与超时 */
    public static class ConfigParams {
        private AdRequest3 requestInfo;
        /**
         * Milliseconds, as read by AdConfig2.getTimeout.
         */
        private long timeout;

        public void setRequestInfo(AdRequest3 requestInfo) {
            this.requestInfo = requestInfo;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }
    }

    /** 链上共享的加载计数与优先级上限 */
    public static class AdStrategy {
        /**
         * Starts at 0; in this class resetCount is the only method that writes it.
         */
        private int count;
        private int priorityLimit;

        public int getCount() {
            return count;
        }

        public void resetCount() {
            count = 0;
        }

        public int getPriorityLimit() {
            return priorityLimit;
        }

        /**
         * Defaults to 0 until set.
         */
        public void setPriorityLimit(int priorityLimit) {
            this.priorityLimit = priorityLimit;
        }
    }
}
