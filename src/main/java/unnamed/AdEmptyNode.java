package unnamed;

/**
 * 标记接口：不含广告源的空广告链节点（AdRequestManager 统计链路码时视为无调用）。
 */
public interface AdEmptyNode {
}
