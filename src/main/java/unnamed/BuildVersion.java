package unnamed;

import android.os.Build;

/** Which Android release the device runs, as the file and media helpers branch on it. */
public final class BuildVersion {
    private BuildVersion() {
    }

    /** Android 10 (Q) or later: media goes through MediaStore rather than a public file path. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Before Android 7 (N): file:// URIs may still be handed to other apps. */
    public static boolean isLegacyFileUriApi() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /** Android 7 (N) or later: files are shared through a FileProvider content URI. */
    public static boolean isFileProviderApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
