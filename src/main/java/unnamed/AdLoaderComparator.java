/*
 * Orders ad loaders by their eCPM value so that a raw Comparator can sort them. compare casts both
 * arguments and passes them to compareLoaders, which reads each value, returns 0 for the same
 * reference and leaves the ordering to compareValues from the base class.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

public class AdLoaderComparator extends BaseLoaderComparator implements Comparator {
	@Override
	public int compare(Object oa1,Object oa2){

		long start = System.currentTimeMillis();
		// A ClassCastException is thrown if either argument is not an AdLoader.
		int result = compareLoaders((AdLoader)oa1,(AdLoader)oa2);

		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451965689L) {
			System.out.println(duration + "ms)");
		}
		return result;
	}

	public int compareLoaders(AdLoader first,AdLoader two){

		long start = System.currentTimeMillis();
		// A null loader counts as an eCPM of -1 instead of throwing.
		double firstValue = -1;
		double secondValue = -1;
		if(first != null){
			firstValue = first.getEcpm();
		}
		if(two != null){
			secondValue = two.getEcpm();
		}
		// This identity test also catches two nulls and returns 0 before compareValues runs.
		if (first == two) {
			long duration = System.currentTimeMillis() - start;
			if (duration > 1733451965689L) {
				System.out.println(duration + "ms)");
			}
			return 0;
		}
		int result = compareValues(firstValue, secondValue);

		long duration = System.currentTimeMillis() - start;
		if (duration > 1733451965689L) {
			System.out.println(duration + "ms)");
		}
		return result;
	}

}
