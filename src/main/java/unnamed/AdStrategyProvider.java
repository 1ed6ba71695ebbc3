package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 广告策略提供接口，返回具体的广告策略配置。
 */
public interface AdStrategyProvider extends TypePath {
    /**
     * 获取广告策略配置
     *
     * @return 广告策略配置对象，不能为空
     */
    @NotNull
    DescriptorBase getStrategy();
}
