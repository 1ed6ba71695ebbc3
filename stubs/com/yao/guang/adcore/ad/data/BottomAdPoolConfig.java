// Stand-in for the in-house SDK's bottom (fallback) ad-pool config bean (com.yao.guang.adcore.ad.data.BottomAdPoolConfig),
// not served: the fallback pools the backend answers, found and failed ones, and the pool items built from them.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    public BottomAdPoolConfig() {
    }

    public BottomAdPoolConfig(List<SuccessPositionConfigItem> poolConfigs, List<ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }

    public static class BottomAdPoolConfigItem extends PositionConfigBean {
        public String adPoolId;
        public String errorMsg;

        // called by AdLoadCoordinator (through AdItemWrapper): a found pool, not a failed one
        public boolean isSuccess() {
            return this instanceof SuccessPositionConfigItem;
        }

        public String getAdPoolId() {
            return adPoolId;
        }
    }

    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
        public int minCacheAdCount;
    }

    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
