/*
 * Immutable holder of one position id, fixed at construction.
 */
package unnamed;

/**
 * 广告位请求：按广告位编号（positionId）发起的一次加载
 */
public class AdRequest3 {
    private final String positionId;

    public AdRequest3(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
