/*
 * Ad pool cache that can also find a loader by key.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告池缓存的接口
 */
public interface RemoteSource extends SourceFactory {

    AdLoader findLoader(String key);
}
