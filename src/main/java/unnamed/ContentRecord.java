/*
 * Extends AdConfigData with many fields that callers set. fromBean seeds a record from a position
 * config, filling inherited fields plus the private stgId, and callers then set timing, state,
 * prices and source values one setter at a time. Most fields here have only setters, while a
 * separate group has only getters.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 一次请求的上报记录（StatReporter 读取的 AdConfigData）：开始时间、结束时间与状态码。
 */
public class ContentRecord extends AdConfigData {
    /**
     * startTime and createdAt are independent longs with no unit fixed here, and fromBean sets
     * neither.
     */
    private long startTime;
    private long createdAt;
    private int stateCode;
    private double lossPrice;
    private double winPrice;
    private String moduleId;
    private String moduleName;
    private String cacheDump;
    private String sourceType;
    private String stgId;
    private String positionTag;
    private boolean fromCache;
    private String placeId;
    private int instanceHash;
    private long timestamp;
    private int depth;
    private boolean active;
    /**
     * Boxed, as note is below, so an unset value stays null instead of 0; setScore(null) clears
     * it.
     */
    private Double score;
    private Integer note;
    private double ratio;
    private String message;
    private String code2;
    private double rating;
    private boolean initialized;
    private int offset;
    private double gain;
    private double priceRatio;
    private String placementId;
    private String header;
    private String stateBits;
    private int retries2;
    private int retries3;
    /**
     * cachedAt is separate from createdAt and timestamp, and nothing here keeps them in step.
     */
    private long cachedAt;
    private double threshold;
    private double threshold2;
    private String source;
    private String path2;
    private String bidId;
    private int priority;
    private String category2;
    private boolean visible2;
    private String sourceUrl;
    private String label4;
    private boolean enabled;
    private String baseUrl;
    private int priority2;
    private String title3;
    private long remaining2;
    private String slotName;
    private String adKey;
    private String description5;
    private double weight2;
    private boolean ready3;
    private boolean ready4;
    private String summary3;

    /** 由广告位配置建一条记录：填入与请求上报相同的广告位字段。 */
    public static ContentRecord fromBean(PositionConfigBean config) {
        // config must not be null, because every line reads from it without a check.
        ContentRecord record = new ContentRecord();
        record.setCpAdPosId(config.getCpAdPosId());
        record.setVAdPosId(config.getVAdPosId());
        record.setVadPosName(config.getVadPosName());
        record.setAdPosName(config.getAdPosName());
        record.setAdPositionType(config.getAdPositionType());
        record.setAdPositionTypeName(config.getAdPositionTypeName());
        // This is the class's own setter and fills the private stgId; the next line copies the
        // same id into the inherited summary, so both hold it.
        record.setStgId(config.getStgId());
        record.setSummary(config.getStgId());
        // The strategy name goes to the inherited detail field.
        record.setDetail(config.getStgName());
        record.setCrowdId(config.getCrowdId());
        // The module id and name go to the inherited host3 and notes; the private moduleId and
        // moduleName stay null until their own setters run.
        record.setHost3(config.getModuleId());
        record.setNotes(config.getModuleName());
        // The eCPM limit is stored in the inherited maxItems.
        record.setMaxItems(config.getEcpmLimit());
        return record;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    /**
     * fromCache is a plain flag kept apart from cachedAt, and setting one does not touch the
     * other.
     */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setInstanceHash(int instanceHash) {
        this.instanceHash = instanceHash;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setNote(Integer note) {
        this.note = note;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setGain(double gain) {
        this.gain = gain;
    }

    /**
     * priceRatio and ratio are separate doubles, and neither is derived from the other or from the
     * prices.
     */
    public void setPriceRatio(double priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * header is the only String here with both a setter and a getter, so it reads back what was
     * set.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setStateBits(String stateBits) {
        this.stateBits = stateBits;
    }

    /**
     * retries2 and retries3 are separate counters, stored as given, with no increment helper.
     */
    public void setRetries2(int retries2) {
        this.retries2 = retries2;
    }

    public void setRetries3(int retries3) {
        this.retries3 = retries3;
    }

    public void setCachedAt(long cachedAt) {
        this.cachedAt = cachedAt;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setThreshold2(double threshold2) {
        this.threshold2 = threshold2;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    /**
     * priority can be written here, while priority2 below can only be read.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setVisible2(boolean visible2) {
        this.visible2 = visible2;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Kotlin sees this getter and setter pair as the property enabled.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The getters from here down to getSummary3 have no matching setters in this class.
     */
    public int getPriority2() {
        return priority2;
    }

    public String getTitle3() {
        return title3;
    }

    public long getRemaining2() {
        return remaining2;
    }

    public String getSlotName() {
        return slotName;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getDescription5() {
        return description5;
    }

    /**
     * Returns weight2 as stored, with no substitution, so an untouched value reads 0.0.
     */
    public double getWeightOrDefault() {
        return weight2;
    }

    public boolean isReady3() {
        return ready3;
    }

    public boolean isReady4() {
        return ready4;
    }

    public String getSummary3() {
        return summary3;
    }

    /**
     * The loss and win prices are independent, and nothing checks their order.
     */
    public void setLossPrice(double lossPrice) {
        this.lossPrice = lossPrice;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Takes any string; its contents are neither parsed nor read here.
     */
    public void setCacheDump(String cacheDump) {
        this.cacheDump = cacheDump;
    }

    // called by AdLoadCoordinator
    private String adParams;
    private long timeoutMillis;

    // called by AdLoadCoordinator
    public void setAdParams(String adParams) {
        // Stored verbatim and not parsed here.
        this.adParams = adParams;
    }

    // called by AdLoadCoordinator
    public void setTimeoutMillis(long timeoutMillis) {
        // Stored as given, with no unit conversion or bounds check.
        this.timeoutMillis = timeoutMillis;
    }

    // called by AdLoadCoordinator: the bid batch the report came from (total and end; start goes to pageCount)
    private int batchTotal;
    private int batchEnd;

    // called by AdLoadCoordinator
    public void buildSummary(int total, int end) {
        // Stores both counts as given: buildSummary(20, 10) sets batchTotal to 20 and batchEnd to
        // 10, with no check that end does not exceed total.
        this.batchTotal = total;
        this.batchEnd = end;
    }
}
