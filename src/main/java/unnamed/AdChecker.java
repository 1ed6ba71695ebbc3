/*
 * Reports the loader's matchedAbnormal flag; a null loader throws NullPointerException.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** 加载器检查：被异常参数匹配（AdLoaderFilter 标记 matchedAbnormal）的加载器不再复用。 */
public class AdChecker {

    public static boolean isRejected(AdLoader loader) {
        return loader.matchedAbnormal;
    }
}
