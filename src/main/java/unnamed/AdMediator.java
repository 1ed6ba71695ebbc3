package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 展示前换用更优加载器时，给胜出的加载器记下次优者（与 AdChainWrapper 竞价时 setSecondLoader 的取法相同）。
 */
public class AdMediator {

    /**
     * @param winner  将要展示的加载器
     * @param current 原本排在队首的加载器
     * @param backup  选择器给出的备选加载器
     */
    public static void mediate(AdLoader winner, AdLoader current, AdLoader backup) {
        if (winner == null) {
            return;
        }
        AdLoader other = current == winner ? null : current;
        winner.setSecondLoader(backup == null || other != null && !(backup.getEcpm() > other.getEcpm()) ? other : backup);
    }

    /** An expired loader of a chain gives its place to the replacement, when there is one (called by AdLoaderPool). */
    public static void replaceExpired(AdLoader expired, AdLoader replacement) {
        AdChainNode chain = expired.getChain();
        if (chain instanceof AdChainWrapper && replacement != null) {
            ((AdChainWrapper) chain).compareAndReplace(replacement, expired);
        }
    }
}
