/*
 * Mutable holder filled through setters, whose request time is fixed at construction from the
 * elapsed-realtime clock.
 */
package unnamed;

import android.os.SystemClock;

/** 预加载时胜出的竞价信息：来源、广告编号、价格、渠道，以及发起时刻（用于计算缓存时长）。 */
public class BidInfo {
    private String source;
    private String adId;
    private double price;
    private String channel;
    private int loaderType;
    /**
     * elapsedRealtime counts from boot and ignores wall-clock changes, so the cached age is now
     * minus this value: created at 5000 ms and checked at 65000 ms means 60 s.
     */
    private final long requestTime = SystemClock.elapsedRealtime();

    public void setSource(String source) {
        this.source = source;
    }

    public String getBidSource() {
        return source;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getBidId() {
        return adId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPath() {
        return channel;
    }

    public void setLoaderType(int loaderType) {
        this.loaderType = loaderType;
    }

    public long getRequestTime() {
        return requestTime;
    }
}
