// Stand-in for the in-house SDK's high-eCPM pool config bean (com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean),
// not served: the pools the backend answers (parsed by field name with fastjson), each a position config with its
// refill timing, split into the pools that were found and the ones that failed.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class HighEcpmPositionConfigBean {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;
    public List<BottomAdPoolConfig.SuccessPositionConfigItem> bottomAdPoolConfigs;
    public List<BottomAdPoolConfig.ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public String adPoolId;
        public Double bidLimitEcpm;
        public String errorMsg;
        public boolean success;
        public int minCacheCount;
        public int minDuration;
        public int maxDuration;
        public int stepCount;

        public String getAdPoolId() {
            return adPoolId;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
