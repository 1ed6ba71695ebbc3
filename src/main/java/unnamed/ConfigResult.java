package unnamed;

import java.util.List;

/**
 * 广告全局配置（远程下发，以 JSON 缓存于 AdPositionCache）：开关、测试广告位、采样阈值、价格/出价系数、广告源列表等。
 */
public class ConfigResult {

    public SwitchConfig switchConfig;
    public List<String> testList;
    public Integer randomThreshold;
    public String priceRatioText;
    public String bidRateText;
    public String encodedData;
    public String configIdValue;
    public List<AdSourceItem> sourceItems;
    public int retryLimitValue;
    public SourceGroup sourceGroup;
    public String title;
    public String label;
    public List<Object> configList;

    /** 开关配置 */
    public static class SwitchConfig {
        public List<String> whitelist;
        public boolean enabled;
        public boolean adSwitchOn;
        public boolean skipAds;
        public Double priceValue;
        public boolean bidOpen;
        public String trackId;
        public String trackType;
        public String trackName;
        public String trackExtra;
    }

    /** 广告源配置 */
    public static class AdSourceItem {
        public int id;
        public int priority;

        public static AdSourceItem createDefault() {
            return new AdSourceItem();
        }
    }

    /** 广告源分组 */
    public static class SourceGroup {
    }
}
