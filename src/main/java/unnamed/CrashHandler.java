/*
 * Process-wide handler for uncaught exceptions. init records the context and listener, saves the
 * current default handler and installs this singleton in its place. Each non-null throwable goes
 * to the listener's onCatch and then onUncaught. A null throwable goes to the saved default
 * handler, or to onUncaught when there is none.
 */
package unnamed;

import android.content.Context;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashCatchListener crashListener;
    private Context appContext;

    private CrashHandler() {
    }

    /**
     * Double-checked locking: the volatile field lets a thread that sees a non-null instance also
     * see it fully constructed.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false only for a null throwable. Otherwise it notifies onCatch when a listener is
     * set.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (crashListener != null) {
            crashListener.onCatch(ex);
        }
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            if (crashListener != null) {
                crashListener.onUncaught(appContext, thread, ex);
            }
        }
    }


    /**
     * The previous default is read before this handler replaces it, so it can still be reached for
     * null throwables.
     */
    public void init(Context context, CrashCatchListener listener) {
        appContext = context;
        crashListener = listener;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public interface CrashCatchListener {
        void onCatch(Throwable ex);

        void onUncaught(Context context, Thread thread, Throwable ex);
    }

}
