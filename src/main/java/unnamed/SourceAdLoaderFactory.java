/*
 * Builds an ad loader only for requests whose source name matches one decoded name, ignoring case;
 * on a match it delegates creation to AdLoaderCreator, otherwise it returns null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class SourceAdLoaderFactory implements AdLoaderFactory2 {

    private static final String tag = StringDecoder.decode("");

    @Override
    public AdLoader createLoader(Context context, AdRequest adRequest,
                                   PositionConfigBean.PositionConfigItem config, AdListener2 listener,
                                   AdContainer2 container, String posId) {
        long startTime = System.currentTimeMillis();
        try {
            // A null adRequest leaves sourceName empty and a null config leaves adType at -1, so
            // the log lines still build without them.
            String sourceName = "";
            if (adRequest != null) {
                sourceName = adRequest.getName();
            }
            int adType = -1;
            if (config != null) {
                adType = config.getAdType();
            }
            String logTag = StringDecoder.decode("") + posId + StringDecoder.decode("");
            Logger3.info(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + adType);
            // A mismatch is logged as a warning and returns null without calling AdLoaderCreator.
            if (!sourceName.equalsIgnoreCase(StringDecoder.decode(""))) {
                Logger3.warn(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
                return null;
            }
            // The result may still be null; that case is logged as an error with adType and
            // returned as it is.
            AdLoader adLoader = AdLoaderCreator.create(context, adRequest, config, listener, container, posId);
            if (adLoader != null) {
                Logger3.info(logTag, StringDecoder.decode("") + adLoader.getClass().getSimpleName());
            } else {
                Logger3.error(logTag, StringDecoder.decode("") + adType + StringDecoder.decode(""));
            }
            return adLoader;
        } finally {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1733451967926L) {
                System.out.println(String.valueOf(costTime));
            }
        }
    }
}
