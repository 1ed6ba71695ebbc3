package unnamed;

/**
 * 标记接口：广告链末端（兜底）节点，空时链路结果码记为 0（见 AdRequestManager）。
 */
public interface AdTerminalNode {
}
