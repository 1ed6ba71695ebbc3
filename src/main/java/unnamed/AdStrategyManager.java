package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同一广告位编号（adId）上已有请求在加载时，新请求并入它而不再另起加载；加载结束后放开。
 */
public class AdStrategyManager {
    private static final AdStrategyManager INSTANCE = new AdStrategyManager();

    private final Map<String, AdLoadCoordinator> requests = new ConcurrentHashMap<>();

    public static AdStrategyManager getInstance() {
        return INSTANCE;
    }

    /** @return true 已并入同一 adId 上正在加载的请求 */
    public boolean joinExistingRequest(String adId, AdLoadCoordinator request) {
        AdLoadCoordinator current = requests.putIfAbsent(adId, request);
        return current != null && current != request;
    }

    void onLoadFinished(AdLoadCoordinator request) {
        requests.values().remove(request);
    }
}
