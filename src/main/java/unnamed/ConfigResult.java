/*
 * fastjson fills these public fields from the config JSON, since ConfigFetcher parses it directly;
 * the nested static classes mirror the nested objects.
 */
package unnamed;

import java.util.List;

/**
 * 广告全局配置（远程下发，以 JSON 缓存于 AdPositionCache）：开关、测试广告位、采样阈值、价格/出价系数、广告源列表、
 * 广告位屏蔽、缓存分组等。
 */
public class ConfigResult {

    public SwitchConfig switchConfig;
    public List<String> testList;
    /**
     * Boxed Integer, so an absent field stays null rather than 0.
     */
    public Integer randomThreshold;
    /**
     * The price ratio and bid rate arrive as text, and this class does not parse them.
     */
    public String priceRatioText;
    public String bidRateText;
    public String encodedData;
    public String configIdValue;
    public List<AdSourceItem> sourceItems;
    /**
     * Primitive, so a field absent from the JSON means 0.
     */
    public int retryLimitValue;
    public SourceGroup sourceGroup;
    public String title;
    public String label;
    /**
     * Elements are typed Object, so nested JSON objects come back as fastjson's own map type.
     */
    public List<Object> configList;
    public int state;
    public int firstBatchSize;
    public List<PositionItem> positions;
    public List<PositionItem> items;
    public List<AdGroup> groups;

    /** 开关配置 */
    public static class SwitchConfig {
        public List<String> whitelist;
        public boolean enabled;
        public boolean adSwitchOn;
        public boolean skipAds;
        /**
         * Double, so null marks a missing value.
         */
        public Double priceValue;
        public boolean bidOpen;
        public boolean priceReportOn;
        public String trackId;
        public String trackType;
        public String trackName;
        public String trackExtra;
        public List<Rule> rules;
        /**
         * Primitive int, which is 0 when absent.
         */
        public int expiryMinutes;
        public List<FloorRule> floorRules;
    }

    /** 广告位 + 自定义类型的展示规则 */
    public static class Rule {
        public String positionId;
        public List<Integer> types;
        public boolean enabled;
    }

    /** 广告源的底价规则 */
    public static class FloorRule {
        public int sourceId;
        /**
         * A floor price keyed by source id; several rules may share one id, and nothing here
         * removes duplicates.
         */
        public double minPrice;
    }

    /** 广告源配置 */
    public static class AdSourceItem {
        public int id;
        public int priority;
        public int loaderType;
        public int bufferSize;

        /**
         * Returns an item with every field set to 0.
         */
        public static AdSourceItem createDefault() {
            return new AdSourceItem();
        }
    }

    /** 广告源分组 */
    public static class SourceGroup {
        public double threshold;
    }

    /** 广告位类型及其 id / 屏蔽的加载器 */
    public static class PositionItem {
        public int positionType;
        public List<String> ids;
        public List<String> blockedKeys;
    }

    /** 缓存分组 */
    public static class AdGroup {
        public String key;
        public List<AdItem> items;
    }

    /** 缓存分组中的一项 */
    public static class AdItem {
        public String key;
        public boolean blocked;
        /**
         * Null when absent, which is distinct from an explicit delay of 0 seconds.
         */
        public Integer delaySeconds;
    }

    // called by AdLoadCoordinator: positions switched off by the config
    public List<String> disabledPositionIds;
}
