/*
 * Keeps one shared manager that builds, registers and starts ad source adapters from a settings
 * object. The constructor registers a fixed set of sources through the factory and records the
 * upper-cased name of each one that resolves to a real adapter. When the SDK config exists and the
 * session manager is not enabled, it then preloads the fixed source list. loadAdaptersFromConfig
 * later adds sources from the registry, either by reflecting a class from adapterClasses or
 * through the factory path. Callers start or initialise single sources by name, with results
 * reported through StatusCallback. createInstance, or getInstance(Context), must run before the
 * no-argument getInstance, which otherwise throws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告源管理
 * 包括管理广告源的预加载、事件分发回调和异常捕捉逻辑
 */

public class AdSourceManager {
    /**
     * Set once by createInstance; getInstance() throws while this is still null.
     */
    private static AdSourceManager instance;
    /**
     * Decides in loadAdaptersFromConfig whether a source is built by reflection (loadAdapter) or
     * through the factory (registerAdapter).
     */
    private static final Map<String, Class<? extends AdRequest>> adapterClasses = new HashMap<>();
    /**
     * Factory-built adapters are keyed by the requested name, including UnknownAdSource
     * placeholders. Reflected ones are keyed by adapter.getName().
     */
    private Map<String, AdRequest> adapters;
    /**
     * Only the names in this array are preloaded by initAllAdapters and therefore by start.
     */
    private final String[] sourceNames = {StringDecoder.decode("")};

    /**
     * Static, so entries outlive the instance; keyed by info.name.
     */
    private static final Map<String, AdSourceInfo> infoRegistry = new HashMap<>();
    /**
     * Holds one listener per position; adding a second one for the same position replaces the
     * first.
     */
    private final Map<String, AdPositionListener> positionListeners = new HashMap<>();

    private AdConfig3 settings;
    /**
     * Stores upper-cased names, so lookups against it must use the upper-cased form.
     */
    private Set<String> registeredNames;
    /**
     * Set after the first initAllAdapters pass so that later passes, from start or the
     * constructor, do nothing.
     */
    private boolean initialized = false;

    /**
     * registerDefaultAdapters calls getters on settings here, so a null settings object fails
     * during construction.
     */
    private AdSourceManager(AdConfig3 settings) {
        this.settings = settings;
        this.registeredNames = new HashSet<>();
        registerDefaultAdapters();
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * The context is ignored, and the global config is only used if no instance exists yet.
     */
    public static AdSourceManager getInstance(Context context) {
        return createInstance(SdkFacade.getConfig());
    }

    /** Starts (preloads) every ad source, then runs onStarted. */
    public void start(Context context, Runnable onStarted) {
        // After the first pass this returns at once, so a second start only runs onStarted.
        initAllAdapters();
        if (onStarted != null) {
            onStarted.run();
        }
    }

    public void addListener(String position, AdPositionListener listener) {
        positionListeners.put(position, listener);
    }

    /**
     * Clearing lets a repeated call start from an empty map. Each registration is skipped when any
     * of its setting values is empty; for example, an empty getExtraAppKey() leaves the source at
     * the extra app id line unregistered.
     */
    private void registerDefaultAdapters() {
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }
        registerAdapter(StringDecoder.decode(""),settings.isPreload());
        registerAdapter(StringDecoder.decode(""),settings.getRedirectUrl());
        registerAdapter(StringDecoder.decode(""),settings.getDefaultValue());

        registerAdapter(StringDecoder.decode(""), settings.getAdType(),settings.getBidPrice());
        registerAdapter(StringDecoder.decode(""),settings.getCreativeId());
        registerAdapter(StringDecoder.decode(""), settings.getCoverUrl(),settings.getPosition());
        registerAdapter(StringDecoder.decode(""), settings.getFallbackId());

        registerAdapter(StringDecoder.decode(""), settings.getSdkName());
        registerAdapter(StringDecoder.decode(""),settings.isCacheEnabled());
        registerAdapter(StringDecoder.decode(""),settings.getMediaUrl(),settings.getErrorMsg());
        registerAdapter(StringDecoder.decode(""), settings.getHostName());
        registerAdapter(StringDecoder.decode(""), settings.getPackageName());
        registerAdapter(StringDecoder.decode(""), StringDecoder.decode(""));
        registerAdapter(StringDecoder.decode(""),settings.isTestMode());
        registerAdapter(StringDecoder.decode(""),settings.getTimeout());
        registerAdapter(StringDecoder.decode(""), settings.getExtraAppId(), settings.getExtraAppKey());
        registerAdapter(StringDecoder.decode(""), settings.getExtraAppSecret());
        registerAdapter(StringDecoder.decode(""), settings.getOrientation());

        // Preloading is deferred when there is no SDK config or the session manager reports
        // enabled.
        if(canLoadAds()) {
            initAllAdapters();
        }
    }

    private void notifyCallback(StatusCallback callback, boolean success, String message) {
        if (callback == null) {
            return;
        }
        callback.onStatus(success, message);
    }

    /**
     * Returns false without touching adapters if any value is empty; an empty varargs array counts
     * as not empty. Otherwise the factory result is stored under name even when it is a
     * placeholder. The result is true only for a real adapter, and in debug mode
     * checkVersionConflict may throw before the name is recorded.
     */
    private boolean registerAdapter(String name, String... configValues) {
        if(anyEmpty(configValues)){
            return false;
        }
        boolean available = isAdapterAvailable(name);
        if(available && checkVersionConflict(name)){
            registeredNames.add(name.toUpperCase());
        }
        return available;
    }

    /**
     * Builds through the no-argument constructor. A failure is printed and the adapter skipped,
     * and success stores it under its own getName().
     */
    private void instantiateAdapter(String name, Class<? extends AdRequest> adapterClass) {
        AdRequest adapter = null;

        try {
            adapter = adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter != null) {
            adapters.put(adapter.getName(), adapter);
            registeredNames.add(name.toUpperCase());
        }
    }

    /**
     * Throws for a name with no mapped class. Logs and returns when a config value is empty, and
     * logs a reflection failure without storing anything.
     */
    private void loadAdapter(String name, String... configValues) {
        Class<? extends AdRequest> adapterClass = adapterClasses.get(name);

        if (adapterClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if(anyEmpty(configValues)){
            Logger3.logError(null, StringDecoder.decode("") + adapterClass.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        AdRequest adapter = null;

        try {
            adapter = adapterClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.logError(null, adapterClass.getSimpleName()+StringDecoder.decode(""));
        }

        if (adapter != null) {
            adapters.put(adapter.getName(), adapter);
            registeredNames.add(name.toUpperCase());
            Logger3.logInfo(null, StringDecoder.decode("") + adapter.getClass().getSimpleName());
        }
    }

    /**
     * Null or zero-length input gives false; ("id", "") gives true because the second value is
     * empty.
     */
    private boolean anyEmpty(String... configValues) {
        if(configValues != null && configValues.length > 0) {
            for(String value : configValues){
                if(TextUtils.isEmpty(value)){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Lets the InitCallback in initAdapter reach the instance's private notifyCallback.
     */
    public static void dispatchCallback(AdSourceManager sdkManager, StatusCallback callback, boolean success, String message) {
        sdkManager.notifyCallback(callback, success, message);
    }

    /**
     * Stores the placeholder as well, so getAdapter returns an UnknownAdSource rather than null
     * for a name the factory could not resolve.
     */
    private boolean isAdapterAvailable(String name) {
        AdRequest adapter = createAdapter(name);
        adapters.put(name, adapter);
        return !(adapter instanceof UnknownAdSource);
    }

    private boolean canLoadAds() {
        if (SdkFacade.getConfig() == null) {
            return false;
        }

        if (SessionManager2.getInstance().isEnabled()) {
            return false;
        }
        return true;
    }

    // In debug mode, fails fast when the cached ad source is older than the latest one
    private boolean checkVersionConflict(String name) {
        if (SdkFacade.isDebug()) {
            AdCache.CachedAd cachedAd = AdCache.getCached(name);
            AdCache.CachedAd latestAd = AdCache.getLatest(name);

            if (cachedAd != null && cachedAd.getVersion() < latestAd.getVersion()) {
                throw new RuntimeException(StringDecoder.decode("") + name  + StringDecoder.decode("") + latestAd.getVersion());
            }
            return true;
        }
        return true;
    }

    /**
     * Ignores null infos and infos with an empty name; a repeated name overwrites the earlier
     * entry.
     */
    public static void registerInfo(AdSourceInfo info) {
        if (info != null && !TextUtils.isEmpty(info.name)) {
            infoRegistry.put(info.name, info);
        }
    }

    @Nullable
    public static AdSourceInfo getInfo(String name) {
        return infoRegistry.get(name);
    }

    /**
     * Double-checked locking builds the instance once; settings passed to later calls are ignored.
     */
    public static AdSourceManager createInstance(AdConfig3 settings) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(settings);
                }
            }
        }
        return instance;
    }

     public List<AdRequest> getAdapters() {
        // Returns a snapshot copy, so callers can modify it without changing the map.
        return new ArrayList<>(adapters.values());
    }

   public void setConsent(boolean consent) {
        if (adapters == null) {
            Logger3.logError(null, StringDecoder.decode(""));return;
        }
        // Also reaches placeholder adapters, since every stored adapter is visited.
        for (AdRequest adapter : adapters.values()) {
            adapter.setConsent(consent);
        }
    }

    /**
     * A missing adapter reports failure and a ready one reports success with an empty message.
     * Otherwise loadAd runs under a lock on the sourceName object with a second isReady check, and
     * its result is forwarded through dispatchCallback when the adapter reports.
     */
    public void initAdapter(String sourceName,StatusCallback callback) {
        AdRequest adapter = getAdapter(sourceName);
        if (adapter == null) {
            notifyCallback(callback, false, StringDecoder.decode(""));
            return;
        }

        if (!adapter.isReady()) {
            synchronized (sourceName) {
                if (!adapter.isReady()) {
                    adapter.loadAd(SdkFacade.getAppContext(), SdkFacade.getConfig(), new AdRequest.InitCallback() {
                        @Override
                        public void onStatus(boolean success, String errorMsg) {
                            dispatchCallback(AdSourceManager.this,callback, success, errorMsg);
                        }
                    });
                } else {
                    notifyCallback(callback, true, "");
                }
            }
        } else {
            notifyCallback(callback, true, "");
        }
    }

    public void loadAdaptersFromConfig() {

        Map<String, AdSourceIDConfig> configs = AdSourceRegistry.getInstance().getConfigs();

        for (String adapterName : configs.keySet()) {

            AdSourceIDConfig config = configs.get(adapterName);

            // The name is compared as given, while registeredNames holds upper-cased names, so
            // only upper-case keys match here.
            if (registeredNames.contains(adapterName) || config == null) {
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adapterName + StringDecoder.decode(""));
                continue;
            }

            // Only non-empty values are kept, in order appId, appKey, appSecret. For example,
            // appId "a", appKey null and appSecret "s" give ["a","s"], which anyEmpty then passes.
            List<String> configValues = new ArrayList<>();

            if (!TextUtils.isEmpty(config.appId)) {
                configValues.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                configValues.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                configValues.add(config.appSecret);
            }

            String[] configValuesArray = configValues.toArray(new String[0]);

            if (SdkFacade.isDebug()) {
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adapterName + " " + config.toString());
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + adapterName + " " + Arrays.toString(configValuesArray));
            }

            // The branch is chosen by the map key, but both paths build using config.platform.
            if (adapterClasses.containsKey(adapterName)) {
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                loadAdapter(config.platform, configValuesArray);
            } else {
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                registerAdapter(config.platform, configValuesArray);
            }
        }
    }

    /**
     * Skips names with no stored adapter, ready adapters, and adapters still loading. The flag is
     * set after the loop even if nothing was preloaded.
     */
    public void initAllAdapters() {
        if (initialized) {
            return;
        }

        for (String name : sourceNames) {
            AdRequest adapter = getAdapter(name);
            if (adapter != null && !adapter.isReady()) {
                synchronized (name) {
                    if (!adapter.isReady() && !adapter.isLoading()) {
                        adapter.preload(SdkFacade.getAppContext(), SdkFacade.getConfig());
                    }
                }
            }
        }
        initialized = true;
    }

    public AdRequest getAdapter(String name) {
        // Returns null for a name never stored.
        return adapters.get(name);
    }

    /**
     * Never returns null; an unresolved name yields an UnknownAdSource placeholder after a
     * warning.
     */
    public AdRequest createAdapter(String name) {
        AdRequest adapter = AdSourceFactory.create(name);

        if (adapter != null) {
            Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + name);
        } else {
            Logger3.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + name
                    + StringDecoder.decode("") + name
                    + StringDecoder.decode("") + name
                    + StringDecoder.decode(""));
            adapter = new UnknownAdSource(name);
        }
        return adapter;
    }

    /**
     * Unlike initAllAdapters, this does not check isLoading and gives no callback.
     */
    public void startAdapter(String sourceName) {

        AdRequest adapter = getAdapter(sourceName);
        if (adapter != null && !adapter.isReady()) {
            synchronized (sourceName) {
                if (!adapter.isReady()) {
                    adapter.preload(SdkFacade.getAppContext(), SdkFacade.getConfig());
                }
            }
        }
    }

    public Set<String> getRegisteredNames() {
        // Returns a read-only view that still reflects names added later.
        return Collections.unmodifiableSet(registeredNames);
    }
}
