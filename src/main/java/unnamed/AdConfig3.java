package unnamed;

import com.yao.guang.base.log.LogConfigE;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.List;

/**
 * The settings the app hands the ad/account layer at start-up, made with a builder
 * ({@code AdConfig3.isDirty()...build()} in RemoteConfigLoader) and read by SdkFacade.
 * A builder value and a getter of another name are one field where the pair is plain:
 * type/getRetryCount (both default 1), preload/isAutoLoad, tagList/getTags, onEvent/getLogoutInfo.
 */
public class AdConfig3 {

    /** What runs when the user is signed out. */
    public interface LogoutInfo {
        void logout();
    }

    private String productId;
    private String token;
    private boolean autoLoad;
    private int retryCount = 1;
    private String channel;
    private String title;
    private String logoUrl;
    private int timeout;
    private int delay;
    private int priority;
    private int allowed = -1;
    private int orientation;
    private boolean autoClose;
    private boolean enabled;
    private Class<?> adClass;
    private int version;
    private LogoutInfo logoutInfo;
    private boolean cacheEnabled;
    private String appKey;
    // Set by no builder call of this app: the SDK's defaults (dialog not silent, status 0, no init callback, no
    // WeChat app id, no Baidu app sid).
    private boolean silent;
    private String wxAppId;
    private String appSid;
    private int status;
    private AdLoaderCallback callback;
    private String language;
    private String placementId;
    private String label;
    private String creativeId;
    private int width;
    private int refreshInterval;
    private boolean flagged;
    private boolean visible;
    private String appSecret;
    private boolean fullScreen;
    private String ownerId;
    private int bidPrice;
    private List<String> tags;
    private long showTime;
    private boolean debugMode;
    private boolean messageEnabled = true;
    private boolean valid = true;
    private int weight;
    private String extraInfo;
    private LogConfigE[] logConfigs;

    // The ad platforms' ids/keys AdSourceManager registers its adapters with. Of these the builder sets only
    // creativeId; the others stay null, so those platforms are not registered.
    private String preloadId, redirectUrl, defaultValue, adType, bidPriceKey, coverUrl, position, fallbackId,
            sdkName, cacheKey, mediaUrl, errorMsg, hostName, packageName, testModeKey, timeoutKey, extraAppId,
            extraAppKey, extraAppSecret, orientationKey;

    public String isPreload() { return preloadId; }
    public String getRedirectUrl() { return redirectUrl; }
    public String getDefaultValue() { return defaultValue; }
    public String getAdType() { return adType; }
    public String getBidPrice() { return bidPriceKey; }
    public String getCreativeId() { return creativeId; }
    public String getCoverUrl() { return coverUrl; }
    public String getPosition() { return position; }
    public String getFallbackId() { return fallbackId; }
    public String getSdkName() { return sdkName; }
    public String isCacheEnabled() { return cacheKey; }
    public String getMediaUrl() { return mediaUrl; }
    public String getErrorMsg() { return errorMsg; }
    public String getHostName() { return hostName; }
    public String getPackageName() { return packageName; }
    public String isTestMode() { return testModeKey; }
    public String getTimeout() { return timeoutKey; }
    public String getExtraAppId() { return extraAppId; }
    public String getExtraAppKey() { return extraAppKey; }
    public String getExtraAppSecret() { return extraAppSecret; }
    public String getOrientation() { return orientationKey; }

    public static Builder isDirty() {
        return new Builder();
    }

    public String getProductId() { return productId; }
    public String getToken() { return token; }
    public boolean isAutoLoad() { return autoLoad; }
    public int getRetryCount() { return retryCount; }
    public String getChannel() { return channel; }
    public String getTitle() { return title; }
    public int getAllowed() { return allowed; }
    public boolean isEnabled() { return enabled; }
    public LogoutInfo getLogoutInfo() { return logoutInfo; }
    public String getAppKey() { return appKey; }
    public Class<?> getTargetActivity() { return adClass; }
    public boolean isSilent() { return silent; }
    public String getWxAppId() { return wxAppId; }
    public String getAppSid() { return appSid; }
    public int getStatus() { return status; }
    public AdLoaderCallback getCallback() { return callback; }
    public void setLabel(String label) { this.label = label; }
    public List<String> getTags() { return tags; }
    public boolean isDebugMode() { return debugMode; }
    public String getLanguage() { return language; }
    /** the app ids the SDK server's ad source config gives for a network (none when it gives none) */
    public List<String> getListById(String platform) {
        AdSourceIDConfig c = AdSourceRegistry.getInstance().findConfig(platform);
        return c == null || android.text.TextUtils.isEmpty(c.appId) ? null : java.util.Collections.singletonList(c.appId);
    }
    public boolean isMessageEnabled() { return messageEnabled; }
    public boolean isValid() { return valid; }
    public int getWeight() { return weight; }
    public String getExtraInfo() { return extraInfo; }
    public LogConfigE[] getLogConfigs() { return logConfigs; }
    public int getWidth() { return width; }
    /** the banner's refresh interval in seconds; the app sets none, so banners do not refresh */
    public int getRefreshInterval() { return refreshInterval; }
    public boolean isFlagged() { return flagged; }
    public boolean isVisible() { return visible; }

    // called by SdkInfoImpl: the user id is the one the builder sets as ownerId; the others are set by no builder
    // call of this app (the SDK's defaults: init code 0, no account, region, signed-out).
    private int initCode;
    private String accountId;
    private String region;
    private boolean loggedIn;
    public String getUserId() { return ownerId; }
    public int getInitCode() { return initCode; }
    public String getAccountId() { return accountId; }
    public String getRegion() { return region; }
    public boolean isLoggedIn() { return loggedIn; }

    public static class Builder {
        private final AdConfig3 config = new AdConfig3();

        public Builder configName(String value) { config.productId = value; return this; }
        public Builder storedValue(String value) { config.token = value; return this; }
        public Builder preload(boolean value) { config.autoLoad = value; return this; }
        public Builder type(int value) { config.retryCount = value; return this; }
        public Builder channel(String value) { config.channel = value; return this; }
        public Builder title(String value) { config.title = value; return this; }
        public Builder logoUrl(String value) { config.logoUrl = value; return this; }
        public Builder timeout(int value) { config.timeout = value; return this; }
        public Builder delay(int value) { config.delay = value; return this; }
        public Builder priority(int value) { config.priority = value; return this; }
        public Builder allowed(int value) { config.allowed = value; return this; }
        public Builder orientation(int value) { config.orientation = value; return this; }
        public Builder autoClose(boolean value) { config.autoClose = value; return this; }
        public Builder enabled(boolean value) { config.enabled = value; return this; }
        public Builder adClass(Class<?> value) { config.adClass = value; return this; }
        public Builder version(int value) { config.version = value; return this; }
        public Builder onEvent(LogoutInfo value) { config.logoutInfo = value; return this; }
        public Builder enableCache(boolean value) { config.cacheEnabled = value; return this; }
        public Builder appKey(String value) { config.appKey = value; return this; }
        public Builder language(String value) { config.language = value; return this; }
        public Builder placementId(String value) { config.placementId = value; return this; }
        public Builder label(String value) { config.label = value; return this; }
        public Builder creativeId(String value) { config.creativeId = value; return this; }
        public Builder width(int value) { config.width = value; return this; }
        public Builder appSecret(String value) { config.appSecret = value; return this; }
        public Builder fullScreen(boolean value) { config.fullScreen = value; return this; }
        public Builder ownerId(String value) { config.ownerId = value; return this; }
        public Builder bidPrice(int value) { config.bidPrice = value; return this; }
        public Builder tagList(List<String> value) { config.tags = value; return this; }
        public Builder showTime(long value) { config.showTime = value; return this; }

        public AdConfig3 build() {
            return config;
        }
    }

    // called by AdRequestManager
    private boolean refreshed;
    public void setRefreshed(boolean refreshed) { this.refreshed = refreshed; }
}
