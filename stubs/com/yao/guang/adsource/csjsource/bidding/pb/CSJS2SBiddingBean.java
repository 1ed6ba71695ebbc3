// Stand-in for the in-house ad SDK's Pangle server-bidding message (com.yao.guang.adsource.csjsource.bidding.pb), not
// served: the answer's fields the bidding code reads; nothing here makes a bid, so only an empty answer exists.
package com.yao.guang.adsource.csjsource.bidding.pb;

import java.util.Collections;
import java.util.List;

public class CSJS2SBiddingBean {
    public static class Resp {
        private int statusCode;
        private String adm = "";
        private double price;
        private String desc = "";
        private List<String> winNoticeUrls = Collections.emptyList();
        private List<String> lossNoticeUrls = Collections.emptyList();

        public int getStatusCode() {
            return statusCode;
        }

        public String getAdm() {
            return adm;
        }

        public double getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getWinNoticeUrlList_2() {
            return winNoticeUrls;
        }

        public List<String> getLossNoticeUrlList_2() {
            return lossNoticeUrls;
        }
    }
}
