/*
 * An ad chain node holding the chain's best report data.
 */
package unnamed;

/**
 * 持有整条链最优上报数据的广告链
 */
public abstract class ReportChainNode extends AdChainNode {
    public AdResult.AdReportData bestReport;

    public ReportChainNode(AdConfig2 config) {
        super(config);
    }
}
