/*
 * Holds one of two things: a cached AdLoader, with a null result, type 1 and eventType 0; or an
 * AdResult2 with a caller-given type and eventType and a null loader. Because result items have no
 * loader, LoaderItemComparator ranks them at price -1.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 加载池列表中的一项：一个缓存的加载器，或一次高 eCPM 广告位加载的结果
 */
public class LoaderListItem {

    public final AdLoader loader;
    public final AdResult2 result;
    public final int type;
    public final int eventType;

    public LoaderListItem(AdLoader loader) {
        this.loader = loader;
        this.result = null;
        this.type = 1;
        this.eventType = 0;
    }

    public LoaderListItem(AdResult2 result, int type, int eventType) {
        this.loader = null;
        this.result = result;
        this.type = type;
        this.eventType = eventType;
    }
}
