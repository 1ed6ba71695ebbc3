/*
 * Holds one bottom-pool config item in a final field and hands back that same item, unchanged,
 * through getResult.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;

/**
 * 底池广告位配置项的包装：AdPoolManager 把底池下发的一项交给 AdLoadCoordinator.setCallback，
 * 协调器在清理阶段按它的结果（成功项 / 失败项）回调加载成功或失败。
 */
public class AdItemWrapper {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem result;

    public AdItemWrapper(BottomAdPoolConfig.BottomAdPoolConfigItem result) {
        this.result = result;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getResult() {
        return result;
    }
}
