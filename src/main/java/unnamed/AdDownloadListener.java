/*
 * Built with the loader it serves, though its constructor keeps no reference to that loader.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲下载类广告的下载监听，每个加载器给它的广告一个。
 */
public class AdDownloadListener implements TTAppDownloadListener {
    public AdDownloadListener(AdLoader loader) {
    }
}
