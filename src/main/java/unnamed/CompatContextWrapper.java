/*
 * Wraps a Context so that one system-service name, picked by a decoded key, is looked up on the
 * application context while every other name goes through the wrapped context. The factory can
 * also apply an activity transition before wrapping.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class CompatContextWrapper extends ContextWrapper {

    public CompatContextWrapper(Context base) {
        super(base);
    }

    /**
     * An enterAnim of -2 skips the transition override. Any other value is passed on together with
     * exitAnim.
     */
    public static ContextWrapper createWrapper(Context context, int enterAnim, int exitAnim) {
        if (enterAnim != -2) {
            TransitionHelper.overrideTransition(context, enterAnim, exitAnim);
        }
        return new CompatContextWrapper(context);
    }

    @Override
    public Object getSystemService(String name) {
        if (StringDecoder.decode("").equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
