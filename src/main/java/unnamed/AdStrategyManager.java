/*
 * Lets one AdLoadCoordinator load per key while later ones wait. The first request registered
 * under a key becomes the loader. A later request for the same key is recorded in joined under
 * that loader and does not load. AdSwitchManager calls join with its own strategy map, but both
 * share the one joined map. When the loader ends, onLoadFinished frees its slot and takeJoined
 * returns its followers so it can hand them its result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同一广告位编号（adId）上已有请求在加载时，新请求并入它而不再另起加载；加载结束后放开。
 * 并入的请求（同一策略上等待的请求也一样，见 AdSwitchManager）听到它的结果（takeJoined）。
 */
public class AdStrategyManager {
    private static final AdStrategyManager INSTANCE = new AdStrategyManager();

    private final Map<String, AdLoadCoordinator> requests = new ConcurrentHashMap<>();
    private final Map<AdLoadCoordinator, List<AdLoadCoordinator>> joined = new ConcurrentHashMap<>();

    public static AdStrategyManager getInstance() {
        return INSTANCE;
    }

    /** @return true 已并入同一 adId 上正在加载的请求 */
    public boolean joinExistingRequest(String adId, AdLoadCoordinator request) {
        return join(requests, adId, request);
    }

    /** @return true running 中 key 上已有别的请求在加载，request 并入它 */
    synchronized boolean join(Map<String, AdLoadCoordinator> running, String key, AdLoadCoordinator request) {
        // putIfAbsent returns the request already holding the key, or null if this one just took
        // it.
        AdLoadCoordinator current = running.putIfAbsent(key, request);
        // Re-registering the same request does not make it join itself.
        if (current == null || current == request) {
            return false;
        }
        joined.computeIfAbsent(current, k -> new ArrayList<>()).add(request);
        return true;
    }

    void onLoadFinished(AdLoadCoordinator request) {
        // values().remove drops a single entry whose value is this request.
        requests.values().remove(request);
    }

    /** 取出并入 request 的请求，由它把结果交给它们 */
    synchronized List<AdLoadCoordinator> takeJoined(AdLoadCoordinator request) {
        // Removing the list means each follower list is handed out only once.
        List<AdLoadCoordinator> list = joined.remove(request);
        return list != null ? list : Collections.<AdLoadCoordinator>emptyList();
    }
}
