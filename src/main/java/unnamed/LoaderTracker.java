/*
 * Logs the loader through AdTraceLogger under the request's log tag, and does nothing when the
 * loader is null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** 广告位加载成功时记录填充的加载器。 */
public class LoaderTracker {

    public static void track(AdLoadCoordinator request, AdLoader loader) {
        if (loader != null) {
            AdTraceLogger.logLoader(AdLoadCoordinator.getLogTag(request), loader);
        }
    }
}
