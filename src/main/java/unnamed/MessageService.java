package unnamed;

import android.content.Context;

/** The SDK's daily startup flag (DailyFlagCache): asked of the backend once a day, kept until cleared. */
public interface MessageService {
    void queryFlag(ResultCallback4<Boolean> callback);

    void clearCache(Context context);
}
