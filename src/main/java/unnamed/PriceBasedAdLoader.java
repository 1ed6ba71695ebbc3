/*
 * Base AdLoader for bidding ad networks. updateBidInfo stores an incoming bid and sets the
 * loader's price. handleWinnerBid and handleLoserBid react to the auction outcome: they turn
 * prices into whole hundredths through computeMaxPrice or toPriceCents, then call the abstract
 * reportWinnerBid or reportLoserBid hooks. The outcome fields are filled only on the matching
 * path: currentLoader and maxPrice on a win, winnerLoader and winPrice on a loss. isReady and
 * isAvailable always return true.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class PriceBasedAdLoader extends AdLoader {

    public Double price;

    public AdLoader currentLoader;
    public String requestId;
    public AdLoader winnerLoader;
    /**
     * Stays 0 until a loss while bid-enabled sets it.
     */
    public Integer winPrice = 0;
    public String sceneId;
    @Deprecated
    public boolean biddingFlag;
    public AdLoader lastLoader;
    public int maxPrice;
    public String slotId;

    public PriceBasedAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionItem,
                              AdListener2 listener,
                              AdContainer2 container,
                              String networkName) {
        super(context, adRequest, positionItem, listener, container, networkName);
    }

    @Override
    public boolean isReady() {
        long staT = System.currentTimeMillis();
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
        return true;
    }

    @Override
    public boolean isAvailable() {
        long staT = System.currentTimeMillis();
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
        return true;
    }

    /**
     * All four bid fields are stored before setPrice, so onBidUpdated and finishBidUpdate see the
     * new values and getPrice() returns the new price.
     */
    public void updateBidInfo(String requestId, Double price, String slotId, String sceneId) {
        long staT = System.currentTimeMillis();
        this.requestId = requestId;
        this.price = price;
        this.slotId = slotId;
        this.sceneId = sceneId;

        setPrice(price);
        onBidUpdated();

        getStatRecord().setLastUpdate(SystemClock.uptimeMillis());
        Logger3.log(getTag(), StringDecoder.decode("") + getSource()
                + StringDecoder.decode("") + getAdId()
                + StringDecoder.decode("") + price);
        finishBidUpdate();

        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * The superclass runs first. The rest runs only when bidding is enabled, and then winner must
     * be non-null because its price is read. The loss report is gated twice: markSkipped runs
     * unless the config says to skip, and the toggle stat needs a non-empty sceneId.
     */
    @Override
    public void handleLoserBid(AdLoader winner) {
        long staT = System.currentTimeMillis();
        super.handleLoserBid(winner);
        if (isBidEnabled()) {
            biddingFlag = false;
            setState(8);
            setStatus(4);
            winnerLoader = winner;
            winPrice = toPriceCents(winner.getPrice());
            Logger3.log(getTag(), StringDecoder.decode("")
                    + winnerLoader.getPrice()
                    + StringDecoder.decode("") + winPrice
                    + StringDecoder.decode(""));
            Logger3.log(getTag(), StringDecoder.decode("") + getSource()
                    + StringDecoder.decode("") + winPrice
                    + StringDecoder.decode(""));
            reportLoserBid();
            Logger3.log(getTag(), StringDecoder.decode("") + getSource()
                    + StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("")
                    + winPrice);
            if (!AdConfigManager.getInstance().shouldSkipAd()) {
                markSkipped(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(sceneId)) {
                StatReporter.reportAdToggle(getStatRecord(), false, winPrice);
            }
        }

        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
    }

    public abstract void reportLoserBid();

    /**
     * currentLoader is set before computeMaxPrice, so the cap uses the current loader's price. The
     * toggle stat is reported only when slotId is non-empty.
     */
    @Override
    public void handleWinnerBid(AdLoader current) {
        long staT = System.currentTimeMillis();
        super.handleWinnerBid(current);
        if (isBidEnabled()) {
            biddingFlag = true;
            setState(4);
            setStatus(8);
            this.currentLoader = current;
            this.maxPrice = computeMaxPrice();
            Logger3.log(getTag(), StringDecoder.decode("") + getSource()
                    + StringDecoder.decode("")
                    + maxPrice + StringDecoder.decode(""));
            reportWinnerBid();
            Logger3.log(getTag(), StringDecoder.decode("") + getSource()
                    + StringDecoder.decode("") + getAdId()
                    + StringDecoder.decode("")
                    + maxPrice);

            if (!TextUtils.isEmpty(slotId)) {
                StatReporter.reportAdToggle(getStatRecord(), true, maxPrice);
            }

        }

        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
    }

    public abstract void reportWinnerBid();

    /**
     * Adds the configured price ratio, scales by 100 and truncates toward zero. For example, price
     * 1.234 with ratio 0.1 gives 133.4, which becomes 133.
     */
    public int toPriceCents(double price) {
        long staT = System.currentTimeMillis();
        BigDecimal more = AdConfigManager.getInstance().getPriceRatio();
        int i = BigDecimal.valueOf(price).add(more).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.DOWN).intValue();
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
        return i;
    }

    /**
     * Takes the smaller of the own price minus a random 1 to 5 hundredths and the last price plus
     * the ratio. The result is scaled by 100, truncated and floored at 0. For example, own price
     * 2.00, current 1.50, ratio 0.10 and step 3 give min(1.97, 1.60) = 160.
     */
    public int computeMaxPrice() {
        long staT = System.currentTimeMillis();
        BigDecimal priceRatio = AdConfigManager.getInstance().getPriceRatio();
        double random = Math.random();
        double randomDownBase = Math.floor(1 + random * 5);
        double lastPrice = (currentLoader != null ? currentLoader.getPrice() : getPrice());
        int i = Math.max(0, BigDecimal.valueOf(Math.min(getPrice() - (randomDownBase * 0.01), lastPrice + priceRatio.doubleValue()))
                .multiply(BigDecimal.valueOf(100)).intValue());
        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
        return i;
    }


    /**
     * reportBidEnd runs before resetBidding, so the report still sees the bid state.
     */
    public void notifyBiddingEnd() {
        long staT = System.currentTimeMillis();
        Logger3.log(getTag(), StringDecoder.decode("") + getSource()
                + StringDecoder.decode("") + getAdId()
                + StringDecoder.decode(""));
        reportBidEnd();

        resetBidding();

        long subtract = System.currentTimeMillis() - staT;
        if (subtract > 1733451965886L) {
            System.out.println(subtract + "");
        }
    }

    /**
     * No-op here; subclasses may override it.
     */
    public void resetBidding() {
    }

}
