/*
 * Opens a path with an external activity. Paths that pass either ManifestUtil prefix check are
 * parsed as URIs. Local paths become file URIs on the legacy API level, FileProvider content URIs
 * where BuildVersion selects the provider, and file URIs otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriLauncher {

    public static void openFile(Context context, String filePath) {
        String type = StringDecoder.decode("");
        Intent intent = new Intent(StringDecoder.decode(""));
        Uri uri;
        // Remote-style paths are never turned into File objects in any branch.
        boolean remoteUri = ManifestUtil.isPrefixedUrl(filePath) || ManifestUtil.isAltPrefix(filePath);
        if (BuildVersion.isLegacyFileUriApi()) {
            uri = remoteUri ? Uri.parse(filePath) : Uri.fromFile(new File(filePath));
        } else if (BuildVersion.isFileProviderApi()) {
            uri = remoteUri ? Uri.parse(filePath) : FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + StringDecoder.decode(""),
                    new File(filePath)
            );
        } else if (remoteUri) {
            uri = Uri.parse(filePath);
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        // NEW_TASK lets this start from a non-activity context, and CLEAR_TASK clears any existing
        // task for the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Gives the receiving app read access to a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        // Any exception from startActivity, for example when no activity handles the intent,
        // propagates to the caller.
        context.startActivity(intent);
    }

}
