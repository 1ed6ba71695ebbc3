package unnamed;

import android.content.Context;

/**
 * The SDK's ad counter service (AdCounterService, bound in ModuleRegistrar): the ads shown today as AdEventStats
 * counts them. The SDK keeps no count of clicks, so none are reported.
 */
public class ServiceImplB implements AdCounterService {

    @Override
    public int getShowCount(Context context) {
        return AdEventStats.getInstance().getTotalCount();
    }

    @Override
    public int getClickCount(Context context) {
        return 0;
    }
}
