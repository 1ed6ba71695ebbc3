// Stand-in for PictureSelector's com.luck.picture.lib.thread.PictureThreadUtils (the picker AAR is not on the class
// path: the project ships its own files and R in this package): the two main-thread helpers the app calls.
package com.luck.picture.lib.thread;

import android.os.Handler;
import android.os.Looper;

public final class PictureThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PictureThreadUtils() {}

    public static boolean isInUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isInUiThread()) runnable.run();
        else MAIN.post(runnable);
    }
}
