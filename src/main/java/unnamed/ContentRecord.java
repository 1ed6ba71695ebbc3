package unnamed;

/**
 * 一次请求的上报记录（StatReporter 读取的 AdConfigData）：开始时间、结束时间与状态码。
 */
public class ContentRecord extends AdConfigData {
    private long startTime;
    private long createdAt;
    private int stateCode;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
