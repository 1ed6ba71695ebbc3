/*
 * Reuses the loading behaviour inherited from BaiduExpressInterstitialLoader unchanged and only
 * reports its ad source type as full-screen video.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class FullVideoAd extends BaiduExpressInterstitialLoader {
    public FullVideoAd(Context context, AdRequest request,
                       PositionConfigBean.PositionConfigItem config, AdListener2 listener,
                       AdContainer2 container, String codeId) {
        super(context, request, config, listener, container, codeId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The finally block prints the elapsed milliseconds only above a fixed threshold and never
        // changes the returned value.
        long start = System.currentTimeMillis();
        try {
            return AdSourceType.FULL_VIDEO;
        } finally {
            long dur = System.currentTimeMillis() - start;
            if (dur > 1733451967688L) System.out.println(dur + "ms)");
        }
    }
}
