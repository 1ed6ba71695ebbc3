// Stand-in for the in-house SDK's bid record bean (com.yao.guang.pack.bean.BidRecordBean), not served: the last
// winning bid of one ad type (session ids, source, eCPM, position, time), kept by BidRecordStore as JSON.
package com.yao.guang.pack.bean;

public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceId;
    public String sourceType;
    public int adType;
    public double ecpm;
    public String positionId;
    public boolean cached;
    public long requestTime;
    public boolean isShowed;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceId, String sourceType, int adType,
                         double ecpm, String positionId, boolean cached, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.adType = adType;
        this.ecpm = ecpm;
        this.positionId = positionId;
        this.cached = cached;
        this.requestTime = requestTime;
    }
}
