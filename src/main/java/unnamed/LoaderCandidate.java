/*
 * Comparable wrapper that orders AdLoaders by price, highest first, and breaks ties by identity
 * hash.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 参与比价的加载器：价格高的排在前面
 */
public class LoaderCandidate implements Comparable<LoaderCandidate> {

    public final AdLoader loader;

    public LoaderCandidate(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderCandidate other) {
        // The same loader compares as equal; distinct loaders with equal prices are ordered by
        // identity hash, so they rarely compare as 0.
        if (loader == other.loader) {
            return 0;
        }
        // The arguments are reversed to sort descending: with prices 5.0 and 3.0, the 5.0 loader
        // comes first.
        int byPrice = Double.compare(other.loader.getPrice(), loader.getPrice());
        if (byPrice != 0) {
            return byPrice;
        }
        return Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }
}
