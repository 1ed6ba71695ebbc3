/*
 * Holds one mutable record of ad statistics as plain private fields with accessors and no logic of
 * its own: every method either returns a field or assigns one. Values go in through the setters in
 * whatever order callers choose and come out through the getters unchanged. A getter therefore
 * returns the last value set, or the Java default if nothing set it. Nothing is validated or
 * synchronized, so a record filled on one thread and read on another relies on the hand-off
 * between them for visibility. Strings, lists and the JSONObject are stored and returned as the
 * same objects, never copied.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * 单次广告请求/展示的统计数据：加载过程中逐项填写，由 StatReporter 按事件取用上报。
 * 比率类字段为 -1 表示未取得。
 */
public class AdConfigData {
    /**
     * Boxed Integer, so it starts as null rather than 0, and unboxing getActive() into an int
     * before it is set throws NullPointerException; badge, category2, comment, count5 and count8
     * behave the same way.
     */
    private Integer active;
    private String adBody;
    private String adBody2;
    private String adExt;
    private String adExt2;
    private String adPosDesc;
    private String adPosId;
    private String adPosId2;
    private String adPosKey;
    /**
     * An int, while the similarly named adPositionTypeName further down is a String; they are
     * separate fields and nothing here converts one into the other.
     */
    private int adPosTypeName;
    private int adPosTypeName2;
    private String adSource;
    private String address;
    private String alias2;
    private String author;
    private Integer badge;
    private String badgeFlag;
    private String bidCode2;
    private String bidDesc2;
    /**
     * bidPrice is a double starting at 0.0 and bidValue a String starting at null; neither is
     * derived from the other in this class.
     */
    private double bidPrice;
    private double bidRate2;
    private int bidType2;
    private String bidValue;
    private String bizCode;
    private String body;
    private String body10;
    private String body11;
    private String body12;
    /**
     * One of three doubles that start at -1.0, with ratio3 and ratio5. Every other double field
     * starts at 0.0, so for those a value of 0.0 cannot be told apart from one never filled in.
     */
    private double budgetValue = -1.0;
    private String caption;
    private String caption2;
    private String caption4;
    private String caption6;
    private String caption7;
    private Integer category2;
    private String category3;
    private String channel;
    private String clientNote;
    private int code2;
    private Integer comment;
    private int count;
    private int count10;
    private int count11;
    private int count13;
    private Integer count5;
    private Integer count8;
    private int count9;
    private String description;
    private String description7;
    private String description8;
    private String deviceTag;
    private double distance;
    private long ecpmBase;
    private int ecpmIndex;
    private long elapsed;
    private long elapsedMs;
    private long elapsedTime;
    private long elapsedTime2;
    private JSONObject extraMap;
    private String flag2;
    private String flag3;
    private String hint;
    private String hint2;
    private String host;
    private int index2;
    private int index3;
    private String key3;
    private String keyword;
    private String label;
    private int level;
    private int limit;
    private double nameValue;
    private String note3;
    private String noteAlt;
    private int pageCount;
    private String platformCode;
    private String position2;
    private String positionName2;
    private String prefix;
    private int priceLevel;
    private double ratio10;
    private double ratio14;
    private double ratio15;
    private double ratio2;
    /**
     * Starts at -1.0 and stays there until assigned, so a fresh record answers getRatio3 with
     * -1.0, not 0.0.
     */
    private double ratio3 = -1.0;
    private double ratio4;
    private double ratio5 = -1.0;
    private String regionCode;
    private String regionCode2;
    private String regionId;
    private int renderType;
    private String scale3;
    private String sessionLabel;
    private String slotCode;
    private int sortIndex;
    /**
     * Nothing here derives elapsed, elapsedMs, elapsedTime or elapsedTime2 from startTime or
     * startTime2; each time value is stored on its own and starts at 0.
     */
    private long startTime;
    private long startTime2;
    private int state;
    private int status2;
    /**
     * Lists start as null, not empty, so callers of getSubTags, getTags and getTags2 need a null
     * check; the getters hand out the stored list itself, so edits to it land in this record.
     */
    private List<String> subTags;
    private String subtitle;
    private String tag;
    private String tag2;
    private String tag3;
    private String tag4;
    private String tagAlt;
    private List<String> tags;
    private List<String> tags2;
    private long timeLeft2;
    private String title4;
    private String title5;
    private String title6;
    private int total;
    private int total2;
    private int totalCount;
    private long waitTime;
    private int weight;
    private boolean ready2;
    /**
     * setLimitAdIds and setLimitPlatforms keep the caller's list object, so later changes the
     * caller makes to that list show up in this record too.
     */
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String limitStrategy;
    private int limitType;
    private String positionId;
    private String requestId;
    private String cpAdPosId;
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String category;
    private String name;
    private String message2;
    private String summary;
    private String detail;
    private String crowdId;
    private String host3;
    private String notes;
    private int maxItems;
    private String cacheKey;

    public Integer getActive() {
        return active;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdBody2() {
        return adBody2;
    }

    public String getAdExt() {
        return adExt;
    }

    public String getAdExt2() {
        return adExt2;
    }

    public String getAdPosDesc() {
        return adPosDesc;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosId2() {
        return adPosId2;
    }

    public String getAdPosKey() {
        return adPosKey;
    }

    public int getAdPosTypeName() {
        return adPosTypeName;
    }

    public int getAdPosTypeName2() {
        return adPosTypeName2;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAddress() {
        return address;
    }

    public String getAlias2() {
        return alias2;
    }

    public String getAuthor() {
        return author;
    }

    public Integer getBadge() {
        return badge;
    }

    public String getBadgeFlag() {
        return badgeFlag;
    }

    public String getBidCode2() {
        return bidCode2;
    }

    public String getBidDesc2() {
        return bidDesc2;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public double getBidRate2() {
        return bidRate2;
    }

    public int getBidType2() {
        return bidType2;
    }

    public String getBidValue() {
        return bidValue;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getBody() {
        return body;
    }

    public String getBody10() {
        return body10;
    }

    public String getBody11() {
        return body11;
    }

    public String getBody12() {
        return body12;
    }

    /**
     * Example: on a record where nothing assigned budgetValue, this returns -1.0, while
     * getBidPrice on the same record returns 0.0.
     */
    public double getBudgetValue() {
        return budgetValue;
    }

    public String getCaption() {
        return caption;
    }

    public String getCaption2() {
        return caption2;
    }

    public String getCaption4() {
        return caption4;
    }

    public String getCaption6() {
        return caption6;
    }

    public String getCaption7() {
        return caption7;
    }

    public Integer getCategory2() {
        return category2;
    }

    public String getCategory3() {
        return category3;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientNote() {
        return clientNote;
    }

    public int getCode2() {
        return code2;
    }

    public Integer getComment() {
        return comment;
    }

    public int getCount() {
        return count;
    }

    public int getCount10() {
        return count10;
    }

    public int getCount11() {
        return count11;
    }

    public int getCount13() {
        return count13;
    }

    public Integer getCount5() {
        return count5;
    }

    public Integer getCount8() {
        return count8;
    }

    public int getCount9() {
        return count9;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription7() {
        return description7;
    }

    public String getDescription8() {
        return description8;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public double getDistance() {
        return distance;
    }

    public long getEcpmBase() {
        return ecpmBase;
    }

    public int getEcpmIndex() {
        return ecpmIndex;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getElapsedMs() {
        return elapsedMs;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getElapsedTime2() {
        return elapsedTime2;
    }

    /**
     * Returns the stored JSONObject itself, so keys a caller puts into it change this record's
     * map; it is null on a fresh record.
     */
    public JSONObject getExtraMap() {
        return extraMap;
    }

    public String getFlag2() {
        return flag2;
    }

    public String getFlag3() {
        return flag3;
    }

    public String getHint() {
        return hint;
    }

    public String getHint2() {
        return hint2;
    }

    public String getHost() {
        return host;
    }

    public int getIndex2() {
        return index2;
    }

    public int getIndex3() {
        return index3;
    }

    public String getKey3() {
        return key3;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public int getLimit() {
        return limit;
    }

    public double getNameValue() {
        return nameValue;
    }

    public String getNote3() {
        return note3;
    }

    public String getNoteAlt() {
        return noteAlt;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPosition2() {
        return position2;
    }

    public String getPositionName2() {
        return positionName2;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public double getRatio10() {
        return ratio10;
    }

    public double getRatio14() {
        return ratio14;
    }

    public double getRatio15() {
        return ratio15;
    }

    public double getRatio2() {
        return ratio2;
    }

    public double getRatio3() {
        return ratio3;
    }

    public double getRatio4() {
        return ratio4;
    }

    public double getRatio5() {
        return ratio5;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionCode2() {
        return regionCode2;
    }

    public String getRegionId() {
        return regionId;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getScale3() {
        return scale3;
    }

    public String getSessionLabel() {
        return sessionLabel;
    }

    public String getSlotCode() {
        return slotCode;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartTime2() {
        return startTime2;
    }

    public int getState() {
        return state;
    }

    public int getStatus2() {
        return status2;
    }

    public List<String> getSubTags() {
        return subTags;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public String getTagAlt() {
        return tagAlt;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTags2() {
        return tags2;
    }

    public long getTimeLeft2() {
        return timeLeft2;
    }

    public String getTitle4() {
        return title4;
    }

    public String getTitle5() {
        return title5;
    }

    public String getTitle6() {
        return title6;
    }

    public int getTotal() {
        return total;
    }

    public int getTotal2() {
        return total2;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * A primitive boolean, so a fresh record reports false.
     */
    public boolean isReady2() {
        return ready2;
    }

    public void setLimitAdIds(List<String> limitAdIds) {
        this.limitAdIds = limitAdIds;
    }

    public void setLimitPlatforms(List<String> limitPlatforms) {
        this.limitPlatforms = limitPlatforms;
    }

    public void setLimitStrategy(String limitStrategy) {
        this.limitStrategy = limitStrategy;
    }

    /**
     * Accepts any int; no range or known-value check is applied.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * host and host3 are separate fields; setHost fills only host, which getHost returns, and
     * setHost3 fills only host3.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * ratio2 starts at 0.0, so after setRatio2(0.0) getRatio2 returns the same value it did before
     * any call.
     */
    public void setRatio2(double ratio2) {
        this.ratio2 = ratio2;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    /**
     * Until this runs, getAdPositionType returns 0, and that looks the same as a real type value
     * of 0.
     */
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setHost3(String host3) {
        this.host3 = host3;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Zero or negative values are stored as given; nothing here clamps them.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    // called by AdLoadCoordinator
    private String containerId;
    private String owner;
    private String json;

    // called by AdLoadCoordinator
    public void setContainerId(String containerId) {
        // Any string, including null, is stored; no format is checked.
        this.containerId = containerId;
    }

    // called by AdLoadCoordinator
    public void setOwner(String owner) {
        this.owner = owner;
    }

    // called by AdLoadCoordinator
    public void setJson(String json) {
        // Kept as raw text: nothing in this class parses it or checks that it is valid JSON,
        // unlike extraMap, which is held as a JSONObject.
        this.json = json;
    }

    // called by AdChainWrapper
    private long loadEndTime;
    private long bidEndTime;
    private long waitStartTime;

    // called by AdChainWrapper
    public void setLoadEndTime(long loadEndTime) {
        // Stores the long as given; no order between loadEndTime, bidEndTime and waitStartTime is
        // enforced, so each caller decides which timestamp is set first.
        this.loadEndTime = loadEndTime;
    }

    // called by AdChainWrapper
    public void setBidEndTime(long bidEndTime) {
        this.bidEndTime = bidEndTime;
    }

    // called by AdChainWrapper
    public void setWaitStartTime(long waitStartTime) {
        this.waitStartTime = waitStartTime;
    }

    // called by AdChainNode
    public String getPositionId() {
        return positionId;
    }

    // called by AdChainNode
    public int getAdPositionType() {
        return adPositionType;
    }

    // called by PriceBasedAdLoader
    private long lastUpdate;

    // called by PriceBasedAdLoader
    public void setLastUpdate(long lastUpdate) {
        // Each call overwrites the previous value; no history is kept.
        this.lastUpdate = lastUpdate;
    }

    // called by AdRequestManager (getScale), AdLoaderPool (setScale on ContentRecord)
    private double scale;

    /**
     * Starts at 0.0, not -1.0, so an unset scale reads as zero.
     */
    public double getScale() {
        return scale;
    }

    /**
     * Any double, including negative values or NaN, is stored unchanged.
     */
    public void setScale(double scale) {
        this.scale = scale;
    }
}
