// Stand-in for the in-house ad SDK's loader base (com.yao.guang.adcore.ad.loader.AdLoader), not served: one ad
// source's loader for one position config item. Plain: it holds what it was built with; bidding hooks do nothing,
// and no ad is filled through the listener.
package com.yao.guang.adcore.ad.loader;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import unnamed.AdContainer2;
import unnamed.AdListener2;
import unnamed.AdRequest;

public abstract class AdLoader {
    protected final Context context;
    protected final AdRequest source;
    protected final PositionConfigBean.PositionConfigItem positionInfo;
    protected final AdListener2 listener;
    protected final AdContainer2 container;
    protected final String name;

    public AdLoader(Context context, AdRequest source, PositionConfigBean.PositionConfigItem positionInfo,
                    AdListener2 listener, AdContainer2 container, String name) {
        this.context = context;
        this.source = source;
        this.positionInfo = positionInfo;
        this.listener = listener;
        this.container = container;
        this.name = name;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public PositionConfigBean.PositionConfigItem getPositionInfo() {
        return positionInfo;
    }

    /** the ad source (network) name */
    public String getSource() {
        return source != null ? source.getName() : null;
    }

    public double getPrice() {
        return 0;
    }

    /** another loader won the bidding */
    public void handleLoserBid(AdLoader winner) {
    }

    /** this loader won the bidding against the current one */
    public void handleWinnerBid(AdLoader current) {
    }

    public void onBiddingFail(AdLoader successLoader) {
    }

    public void onBiddingSuccess(AdLoader successLoader) {
    }

    public void reportBidFields() {
    }
}
