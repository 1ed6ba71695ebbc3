package unnamed;

import android.content.Context;

/** The SDK's ad counter service (bound in ModuleRegistrar): how many ads were shown and clicked. */
public interface AdCounterService {
    int getShowCount(Context context);

    int getClickCount(Context context);
}
