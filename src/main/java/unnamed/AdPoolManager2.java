/*
 * Singleton that loads the preset strategies once on a background task and answers lookups from
 * that snapshot. A lookup first tries an id match and then a type match.
 */
package unnamed;

import android.content.Context;


import java.util.List;

/**
 * 预置广告策略池：启动时读取随包预置的广告位策略（PresetStrategyLoader），
 * 取广告位配置前先查此池（命中则用预置配置），网络请求失败且无本地缓存时也以此兜底。
 */
public class AdPoolManager2 {
    private static final AdPoolManager2 INSTANCE = new AdPoolManager2();

    /**
     * volatile so that a query on another thread sees the list published by the background load.
     * It is null until that load finishes, and queries in the meantime return an empty PoolResult.
     */
    private volatile List<StrategyLoadResult.StrategyItem> items;

    private AdPoolManager2() {
    }

    public static AdPoolManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Runs asynchronously through TaskRunner; calling init again replaces the list with a
        // fresh load.
        TaskRunner.execute(() -> items = new PresetStrategyLoader().loadStrategies(context).items);
    }

    /** 按广告位编号查预置策略，未命中时按广告位类型（0 表示不限类型，不按类型查） */
    public PoolResult queryPool(String positionId, int adType) {
        // Reads the field once, so both passes use the same snapshot even if init replaces it in
        // between.
        List<StrategyLoadResult.StrategyItem> list = items;
        if (list != null) {
            for (StrategyLoadResult.StrategyItem item : list) {
                // Every item is checked by id, in list order, before any type match is tried.
                // Example: for items [A of type 3, B whose ids contain p1], a query for (p1, 3)
                // returns B.
                if (item.config != null && item.positionIds != null && item.positionIds.contains(positionId)) {
                    return new PoolResult(item.config);
                }
            }
            if (adType != 0) {
                for (StrategyLoadResult.StrategyItem item : list) {
                    if (item.config != null && item.positionType == adType) {
                        return new PoolResult(item.config);
                    }
                }
            }
        }
        // The result itself is never null; a miss is a PoolResult holding null.
        return new PoolResult(null);
    }

    public PoolResult queryPoolByPosition(String positionId, int adType) {
        return queryPool(positionId, adType);
    }
}
