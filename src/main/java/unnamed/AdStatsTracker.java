package unnamed;

/** 广告位请求的统计跟踪器（AdLoadCoordinator 持有的字段类型）。 */
public class AdStatsTracker {
}
