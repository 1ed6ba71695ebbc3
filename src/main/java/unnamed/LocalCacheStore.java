package unnamed;

/** 广告位配置的本地缓存（AdPositionManager 持有）；目前没有读写它的调用。 */
public class LocalCacheStore {
}
