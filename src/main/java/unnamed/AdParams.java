/*
 * Mutable bag of request settings with public fields and getters. Each user can take its own copy
 * through copy(). Because AdContainer2 extends it, a copy keeps container fields too.
 */
package unnamed;

/**
 * 广告请求参数：广告位所在容器的标识/类型、透传参数、超时时间、是否预加载。
 * AdContainer2 继承它，协调器持有的 adParams 即此对象。
 */
public class AdParams implements Cloneable {
    public String params;
    public long timeoutMillis;
    public boolean preload;
    public boolean valid;
    public String containerId;
    public String containerType;
    public String sourceId;
    /** the show limit of the position, by which a show is counted as active */
    public int count4;
    public boolean activeFlag;
    public String sessionId;

    public String getParams() {
        return params;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isValid() {
        return valid;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getContainerType() {
        return containerType;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * The only setter for valid; isValid reads the same field back.
     */
    public void setValidFlag(boolean valid) {
        this.valid = valid;
    }

    public int getCount4() {
        return count4;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** 复制一份参数（浅拷贝，保留实际类型） */
    public AdParams copy() {
        try {
            // Object.clone copies every field of the runtime object, so fields a subclass adds are
            // copied as well. Reference fields then point to the same objects in both the copy and
            // the original.
            return (AdParams) clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable; the exception is wrapped
            // in AssertionError rather than declared.
            throw new AssertionError(e);
        }
    }
}
