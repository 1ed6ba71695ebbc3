/*
 * Creates a loader for one banner ad request. It takes the request's name and the item's ad type,
 * using an empty name or -1 when the request or item is null, and logs both. It then either
 * returns null or delegates to NativeAdLoaderFactory.createLoader, logging the loader's class name
 * or an error when none comes back.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class BannerAdLoaderFactory implements AdLoaderFactory2 {
    @Override
    public AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdListener2 listener, AdContainer2 container, String name) {
        long startTime = System.currentTimeMillis();
        String requestId = adRequest != null ? adRequest.getName() : "";
        int adType = item != null ? item.getAdType() : -1;
        String logTag = StringDecoder.decode("") + name + (StringDecoder.decode(""));
        StringBuilder message = (new StringBuilder()).append(StringDecoder.decode("")).append(requestId).append(StringDecoder.decode("")).append(adType);
        Logger3.info(logTag, message.toString());
        // Only a name matching the decoded string, ignoring case, reaches loader creation; any
        // other name returns null after a debug log.
        if (!requestId.equalsIgnoreCase(StringDecoder.decode(""))) {
            Logger3.debug(logTag, StringDecoder.decode("") + requestId + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            // Time since method entry is printed only when it exceeds this fixed threshold.
            if (elapsed > 1733451956884L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else {
            // All six arguments pass through unchanged; a null from the delegate is logged and
            // then returned as is.
            AdLoader loader = NativeAdLoaderFactory.createLoader(context, adRequest, item, listener, container, name);
            if (loader != null) {
                Logger3.info(logTag, StringDecoder.decode("") + loader.getClass().getSimpleName());
            } else {
                Logger3.error(logTag, StringDecoder.decode("") + adType + StringDecoder.decode(""));
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451956884L) {
                System.out.println(elapsed + "");
            }

            return loader;
        }
    }
}
