package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** 展示时把候补加载器挂到首个加载器后面：首个展示不成时由候补接上。 */
public class LoaderLinker {

    public static void link(AdLoader owner, AdLoader first, AdLoader second) {
        if (second == null || second == first) {
            return;
        }
        owner.secondLoader = second;
        second.prev = first;
    }
}
