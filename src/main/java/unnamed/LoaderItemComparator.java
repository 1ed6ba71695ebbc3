/*
 * Sorts LoaderListItem objects by loader price, highest first. Items with no loader count as price
 * -1, so they sort below every loader priced at 0 or more.
 */
package unnamed;

import java.util.Comparator;

/**
 * 加载池列表排序：加载器价格高的在前
 */
public class LoaderItemComparator implements Comparator<LoaderListItem> {

    @Override
    public int compare(LoaderListItem o1, LoaderListItem o2) {
        double p1 = o1.loader != null ? o1.loader.getPrice() : -1;
        double p2 = o2.loader != null ? o2.loader.getPrice() : -1;
        return Double.compare(p2, p1);
    }
}
