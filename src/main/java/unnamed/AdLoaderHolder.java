/*
 * Mutable per-key record of one position's last load, read and written through plain accessors.
 * Several accessors are aliases over the same field: getRecord and getContent return record,
 * isReady and isSuccess return loaded, and getStamp returns lastAccess. getSettings returns the
 * holder itself.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 广告位上一次加载（按 key 登记于 AdLoadCoordinator）的状态：加载记录、展示/加载次数、时间点与加载结果。
 */
public class AdLoaderHolder {
    /**
     * Shared by getRecord and getContent; addRecord replaces the stored record rather than
     * appending to it.
     */
    private ContentRecord record;
    private String name;
    private String label;
    private String loadType;
    private int showCount;
    private int loadCount;
    private int count;
    private int index;
    private int priority;
    private int retries;
    private long expireTime;
    private long startTime;
    private long lastAccess;
    private long loadStartTime;
    private boolean loaded;
    /**
     * Starts true, so a fresh holder counts as waiting and as needing a report until
     * setPending(false).
     */
    private boolean pending = true;
    private boolean enabled = true;

    public ContentRecord getRecord() {
        return record;
    }

    public ContentRecord getContent() {
        return record;
    }

    public void addRecord(ContentRecord record) {
        this.record = record;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetries() {
        return retries;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** 距上次开始加载（setLastAccess）过去的毫秒数。 */
    public long getAgeMillis() {
        // Subtracts from the uptime clock, so setLastAccess must be given SystemClock.uptimeMillis
        // values. Example: set at 10 000 and read at 12 500 gives 2 500. An unset lastAccess of 0
        // gives the time since boot.
        return SystemClock.uptimeMillis() - lastAccess;
    }

    public void setLastAccess(long lastAccess) {
        this.lastAccess = lastAccess;
    }

    public long getStamp() {
        return lastAccess;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public long getRequestStartTime() {
        return loadStartTime;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isReady() {
        return loaded;
    }

    public boolean isSuccess() {
        return loaded;
    }

    public boolean isWaiting() {
        // True only while pending is set and nothing has loaded. With pending true and loaded
        // false it returns true, but once setLoaded(true) is called it is false whatever pending
        // holds.
        return pending && !loaded;
    }

    public boolean needsReport() {
        // Depends on pending alone, so a loaded holder still needs a report until pending is
        // cleared.
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public AdLoaderHolder getSettings() {
        // The same object, not a copy, so changes made through it change this holder.
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // called by AdRequestManager
    private boolean used;

    public boolean isUsable() {
        // Returns used as is, which is false until markUsed(true).
        return used;
    }

    public void markUsed(boolean used) {
        this.used = used;
    }
}
