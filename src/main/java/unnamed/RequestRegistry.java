package unnamed;

/** 广告位请求的登记表（AdLoadCoordinator 的静态字段类型）。 */
public class RequestRegistry {
}
