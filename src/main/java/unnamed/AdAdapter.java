/*
 * Public fields with no logic; both stay null until something assigns them.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告链的头部持有者：当前选中的加载器和它之后的下一个
 */
public class AdAdapter {
    public AdLoader firstLoader;
    public AdLoader nextLoader;
}
