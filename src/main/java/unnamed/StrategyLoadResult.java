/*
 * Result of reading preset ad strategies: the items, each pairing a PositionConfigBean with its
 * position ids and type, and the hasBytes and loaded flags. All fields are public and mutable.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** 随包预置广告策略的读取结果（PresetStrategyLoader.loadStrategies）。 */
public class StrategyLoadResult {
    public List<StrategyItem> items;
    public boolean hasBytes;
    public boolean loaded;

    /** 一条预置策略：适用的广告位编号、广告位类型及其策略配置 */
    public static class StrategyItem {
        public PositionConfigBean config;
        public List<String> positionIds;
        public int positionType;
    }
}
