/*
 * Lets one request load per strategy id. isAllowed registers the owner for stgId and returns true
 * when a different owner already holds it. onLoadFinished frees the owner's strategy slot and then
 * its adId slot.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按策略（stgId）串行加载：同一策略同一时刻只放一个广告位请求去加载，
 * 该请求加载结束（onLoadFinished）后放开；其间到来的请求听到它的结果。
 */
public class AdSwitchManager {
    private static final AdSwitchManager INSTANCE = new AdSwitchManager();

    private final Map<String, AdLoadCoordinator> loading = new ConcurrentHashMap<>();

    public static AdSwitchManager getInstance() {
        return INSTANCE;
    }

    /** @return true 该策略已有别的请求在加载，owner 本次不再加载，等它的结果 */
    public boolean isAllowed(String stgId, AdLoadCoordinator owner) {
        return AdStrategyManager.getInstance().join(loading, stgId, owner);
    }

    public void onLoadFinished(AdLoadCoordinator owner) {
        // Clears only the strategy slot; the next line clears the adId slot.
        loading.values().remove(owner);
        AdStrategyManager.getInstance().onLoadFinished(owner);
    }
}
