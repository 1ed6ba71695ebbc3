/*
 * An AdRequest known only by its name: preload does nothing, and loadAd reports onStatus(false,
 * name) to the callback when one is given.
 */
package unnamed;

import android.content.Context;

/** 配置了但本应用未接入的广告源：永远未就绪，初始化即失败。 */
public class UnknownAdSource extends AdRequest {

    private final String name;

    public UnknownAdSource(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void preload(Context context, AdConfig3 config) {
    }

    @Override
    public void loadAd(Context context, AdConfig3 config, InitCallback callback) {
        if (callback != null) {
            callback.onStatus(false, name);
        }
    }
}
