/*
 * Holds the mutable state of one ad request as plain fields behind getters and setters, plus a
 * list of bid prices read by index. A later block of accessors, some under other names, writes
 * into the earlier fields: setStage, setCallStatus, setAdPosName, setAdPosType and setSessionToken
 * store into loadMode, resultType, positionName, adType and sessionId. setStartRef updates both
 * startRef and startTime. No method takes a lock, so an instance shared between threads needs
 * outside synchronization.
 */
package unnamed;

public class AdRequestState {
    private int priority;
    private boolean loaded;
    private int sourceId;
    private int startOffset;
    private String url;
    private int retryCount;
    private int sortOrder;
    private int weight;
    private int cacheSize;
    private int loadTimeout;
    private String title;
    private int maxLines;
    private int padding;
    private boolean visible;
    private int scale;
    private int duration;
    private int height;
    private int position;
    private boolean enabled;
    private boolean finished;
    private int depth;
    private int trackId;
    /**
     * No method in this class assigns adCount. The same holds for each getter-only field below,
     * apart from those the later setters fill (adType, loadMode, positionName, resultType,
     * sessionId and startTime), so on a newly built instance their getters give 0, 0.0 or null.
     */
    private int adCount;
    private int adType;
    private int bidCount;
    private int cacheCount;
    private int clickCount;
    private long costTime;
    private String errorMessage;
    private String extraInfo;
    private int fillCount;
    private String groupId;
    private int loadMode;
    private String parentPositionName;
    private String parentRequestId;
    private String positionId;
    private String positionName;
    private int priceIndex;
    private String requestId;
    private int requestType;
    private int resultCode;
    private int resultType;
    private String sceneId;
    private String sessionId;
    private int showCount;
    private String sourceTag;
    /**
     * Written only by setStartRef, which copies startRef into it or stores 0 when startRef is
     * null, so this primitive never has to represent a missing start.
     */
    private long startTime;
    private String styleId;
    private String vendorName;
    private String winnerAdId;
    private int winnerIndex;
    private double winnerPrice;
    private String winnerSource;
    private int winnerType;
    /**
     * Created once with the instance and never replaced. getPriceAt is its only reader here and no
     * method in this class adds to it, so a new instance answers 0 for every index.
     */
    private final java.util.List<Double> prices = new java.util.ArrayList<>();

    public void setTrackId(int i) {
        this.trackId = i;
    }

    public String getTitle() {
        return title;
    }

    public void setStartOffset(int i) {
        this.startOffset = i;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getHeight() {
        return height;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setDuration(int i) {
        this.duration = i;
    }

    public int getScale() {
        return scale;
    }

    public void setLoadTimeout(int i) {
        this.loadTimeout = i;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public int getPadding() {
        return padding;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDepth(int i) {
        this.depth = i;
    }

    public int getDepth() {
        return depth;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setScale(int i) {
        this.scale = i;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void setMaxLines(int i) {
        this.maxLines = i;
    }

    public void setCacheSize(int i) {
        this.cacheSize = i;
    }

    public int getDuration() {
        return duration;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setSourceId(int i) {
        this.sourceId = i;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int i) {
        this.weight = i;
    }

    public void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void setPadding(int i) {
        this.padding = i;
    }

    public int getPosition() {
        return position;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public int getBidCount() {
        return bidCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getFillCount() {
        return fillCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public String getParentPositionName() {
        return parentPositionName;
    }

    public String getParentRequestId() {
        return parentRequestId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getPriceIndex() {
        return priceIndex;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultType() {
        return resultType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getWinnerAdId() {
        return winnerAdId;
    }

    public int getWinnerIndex() {
        return winnerIndex;
    }

    public double getWinnerPrice() {
        return winnerPrice;
    }

    public String getWinnerSource() {
        return winnerSource;
    }

    public int getWinnerType() {
        return winnerType;
    }

    /** 第 index 个参与竞价的报价，越界为 0 */
    public double getPriceAt(int index) {
        // Both bounds are checked before get, so a negative index or one past the end gives 0.0
        // instead of an IndexOutOfBoundsException. With two prices, index 1 gives the second and
        // index 2 gives 0.0. Mixing the int 0 with the Double element makes the conditional a
        // double, so the element is unboxed.
        return index >= 0 && index < prices.size() ? prices.get(index) : 0;
    }

    // called by AdRequestManager
    private String strategyId;
    private int autoStrategyType;
    private long expireTime;
    private String target;
    private Long startRef;
    /**
     * Starts at -1 rather than the int default 0, so getLastCode returns -1 until setLastCode is
     * called.
     */
    private int lastCode = -1;
    private double adRatio;
    private double scaleValue;
    /**
     * Starts at -1, unlike adRatio and scaleValue, which start at 0.0; setRatioValue is its only
     * writer.
     */
    private double ratioValue = -1;
    private String address;
    private String labelText;
    private boolean success;
    private int errorCode;
    private int statusCode;
    private int reasonCode;
    private int chainCode;
    private String adPosTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String token;
    /**
     * Stored exactly as given; no other setter derives requestTime or loadStartTime from startRef.
     */
    private long requestTime;
    private long loadStartTime;
    private boolean loadPending;

    /**
     * There is no stage field: the value lands in loadMode, whose only writer is this method, so
     * getLoadMode returns the last stage set.
     */
    public void setStage(int stage) { this.loadMode = stage; }
    /**
     * Stores into resultType, its only writer; getResultType reads the call status back.
     */
    public void setCallStatus(int callStatus) { this.resultType = callStatus; }
    /**
     * Stores into positionName, read back by getPositionName.
     */
    public void setAdPosName(String name) { this.positionName = name; }
    /**
     * Stores into adType, read back by getAdType.
     */
    public void setAdPosType(int type) { this.adType = type; }
    /**
     * Stores into sessionId, read back by getSessionId; the separate token field behind setToken
     * is left untouched.
     */
    public void setSessionToken(String token) { this.sessionId = token; }
    public String getStrategyId() { return strategyId; }
    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    /**
     * Not tied to target: it returns positionId. After setPositionId("p1") and setTarget("t1"),
     * getTarget gives t1 and getDefaultTarget gives p1.
     */
    public String getDefaultTarget() { return positionId; }
    public Long getStartRef() { return startRef; }
    /**
     * Keeps the boxed startRef, which may be null, in step with the primitive startTime.
     * setStartRef(1000L) makes both 1000; setStartRef(null) leaves startRef null and startTime 0.
     */
    public void setStartRef(Long startRef) {
        this.startRef = startRef;
        // The conditional's type is long, so startRef is unboxed only on the non-null branch and a
        // null never reaches the unboxing.
        this.startTime = startRef == null ? 0 : startRef;
    }
    public int getLastCode() { return lastCode; }
    public void setLastCode(int lastCode) { this.lastCode = lastCode; }
    public void setAdRatio(double adRatio) { this.adRatio = adRatio; }
    public void setScaleValue(double scaleValue) { this.scaleValue = scaleValue; }
    public void setRatioValue(double ratioValue) { this.ratioValue = ratioValue; }
    public void setAddress(String address) { this.address = address; }
    public void setLabelText(String labelText) { this.labelText = labelText; }
    public void setSuccess(boolean success) { this.success = success; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public void setReasonCode(int reasonCode) { this.reasonCode = reasonCode; }
    public void setChainCode(int chainCode) { this.chainCode = chainCode; }
    public void setAdPosTypeName(String adPosTypeName) { this.adPosTypeName = adPosTypeName; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public long getRequestTime() { return requestTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    public long getLoadStartTime() { return loadStartTime; }
    public void setLoadStartTime(long loadStartTime) { this.loadStartTime = loadStartTime; }
    public void setLoadPending(boolean loadPending) { this.loadPending = loadPending; }
    /**
     * Measures from startRef to requestTime, not from loadStartTime. For example, startRef 1000
     * and requestTime 1250 give 250. A null startRef gives 0, and a requestTime still at its
     * default 0 with startRef 1000 gives -1000.
     */
    public long getLoadDuration() { return startRef == null ? 0 : requestTime - startRef; }
}
