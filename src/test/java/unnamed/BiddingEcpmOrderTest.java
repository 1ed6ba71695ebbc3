/*
 * Checks that AdLoaderComparator puts the feed source with the higher reported bid first. Two
 * FeedAdLoader sources are built for different ad ids, each gets a bid through
 * BaseBiddingAd.reportBidSuccess, and the pair is then sorted.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Two Pangle bidding sources get their server bids; the mediation orders them by eCPM, the higher bid first. */
@RunWith(RobolectricTestRunner.class)
public class BiddingEcpmOrderTest {
    private static FeedAdLoader source(String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        return new FeedAdLoader(RuntimeEnvironment.getApplication(), new TTAdInitializer(), item, null, null, "position");
    }

    @Test
    public void higherBidComesFirst() {
        // The list starts low-then-high, so the assertions pass only if the sort moves the 30.0
        // bid ahead of 12.5.
        FeedAdLoader low = source("low");
        FeedAdLoader high = source("high");
        BaseBiddingAd.reportBidSuccess(low, "adm", 12.5, "[]", "[]");
        BaseBiddingAd.reportBidSuccess(high, "adm", 30.0, "[]", "[]");
        List<AdLoader> sources = new ArrayList<>(Arrays.asList(low, high));
        Collections.sort(sources, new AdLoaderComparator());
        assertSame(high, sources.get(0));
        assertSame(low, sources.get(1));
    }
}
