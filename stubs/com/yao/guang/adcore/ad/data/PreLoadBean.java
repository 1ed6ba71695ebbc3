// Stand-in for the in-house SDK's preload list bean (com.yao.guang.adcore.ad.data.PreLoadBean), not served: which
// positions the backend asks to preload and how many loads may queue (parsed by field name with fastjson).
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;

        @Override
        public String toString() {
            return "AdConfigBean{adPosId='" + adPosId + "', vAdPosId='" + vAdPosId + "'}";
        }
    }
}
