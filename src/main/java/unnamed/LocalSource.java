/*
 * Extends SourceFactory with a lookup of a cached AdLoader by key and a check for whether a key is
 * present.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 本地缓存池的接口
 */
public interface LocalSource extends SourceFactory {

    AdLoader findLoader(String key);

    boolean contains(String key);
}
