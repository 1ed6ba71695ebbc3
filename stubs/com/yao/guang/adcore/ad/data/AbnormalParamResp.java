// Stand-in for the in-house SDK's risk-platform answer bean (com.yao.guang.adcore.ad.data.AbnormalParamResp), not served:
// the platforms the backend marks abnormal, each with its ad ids, ad position types, ecpm floor and whether bidding ads count.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class AbnormalParamResp {
    public List<AbnormalParam> riskPlatforms;

    public List<AbnormalParam> getRiskPlatforms() {
        return riskPlatforms;
    }

    public static class AbnormalParam {
        public String platform;
        public List<String> adIds;
        public List<Integer> adPosTypes;
        public double ecpm;
        public boolean includeBid;

        public String getPlatform() {
            return platform;
        }

        public List<String> getAdIds() {
            return adIds;
        }

        public List<Integer> getAdPosTypes() {
            return adPosTypes;
        }

        public double getEcpm() {
            return ecpm;
        }

        public boolean isIncludeBid() {
            return includeBid;
        }
    }
}
