/*
 * Resolves a folder under the app's external files directory, or internal storage when there is
 * none, and reads or appends text files there through FileIOUtils.
 */
package unnamed;

import android.content.Context;
import com.blankj.utilcode.util.FileIOUtils;
import java.io.File;

/** Text files in the app's external files folder (the internal files folder when there is no external one). */
public final class FileUtils2 {
    private FileUtils2() {
    }

    public static File getExternalFilesDirOrInternal(Context context, String subdir) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, subdir);
        // Creates the folder and any missing parents on each call before it is returned.
        dir.mkdirs();
        return dir;
    }

    public static String readExternalFileText(Context context, String path) {
        String text = FileIOUtils.readFile2String(new File(getExternalFilesDirOrInternal(context, ""), path));
        // A missing or unreadable file reads as empty text instead of null.
        return text == null ? "" : text;
    }

    public static boolean appendExternalTextLogged(Context context, String path, String text, String lineEnd) {
        // Appends text followed by lineEnd; the write result is logged together with the path.
        boolean ok = FileIOUtils.writeFileFromString(new File(getExternalFilesDirOrInternal(context, ""), path), text + lineEnd, true);
        Logger3.log(StringDecoder.decode(""), path + ok);
        return ok;
    }
}
