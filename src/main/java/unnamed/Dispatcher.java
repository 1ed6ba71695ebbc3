package unnamed;

import android.content.Context;

/** Hands the built AdShowHelper on; it keeps the latest one. */
public class Dispatcher {

    private static final Dispatcher INSTANCE = new Dispatcher();

    private AdShowHelper helper;

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, AdShowHelper helper) {
        this.helper = helper;
    }
}
