package unnamed;

/** 广告位加载结果的处理者（AdLoadCoordinator 持有的字段类型）。 */
public interface LoadResultHandler {
}
