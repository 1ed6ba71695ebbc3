/*
 * Saves images and videos to the gallery in a DCIM subfolder named after the app's package, taking
 * a different path depending on the platform level. Below API 29, bytes are written straight to a
 * file under the public DCIM directory, which is then handed to the media scanner. From API 29 on,
 * a MediaStore row is inserted first, the bytes are streamed to the Uri it returns, and a
 * follow-up update writes an integer 0 to the row. Public entry points report the outcome as a
 * boolean and print the stack traces of the exceptions they catch.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver2 {
    /**
     * Tag shared by every Log.d call in this class.
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * Builds a video's MediaStore values from the file's name and size and the given timestamp.
     * The name fills two entries and the timestamp three. The DCIM/<package> path entry is added
     * only on API 29 and above.
     */
    public static ContentValues createVideoValues(Context context, File videoFile, long currentTimeMillis) {
        ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        contentValues.put(StringDecoder.decode(""), videoFile.getName());
        contentValues.put(StringDecoder.decode(""), videoFile.getName());
        contentValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(currentTimeMillis));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(currentTimeMillis));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(currentTimeMillis));
        // File.length returns 0 if the file does not exist, so a missing source still produces a
        // row, with size 0.
        contentValues.put(StringDecoder.decode(""), Long.valueOf(videoFile.length()));
        return contentValues;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, which saveImageFromPath passes on when decoding fails, returns false
        // before any storage is touched.
        if (bitmap == null) return false;
        if (Build.VERSION.SDK_INT < 29)
            return saveBitmapLegacy(context, bitmap);
        else
            return saveImageScoped(context, bitmap);
    }

    /**
     * One entry is the current time in milliseconds followed by a decoded suffix. Because
     * System.currentTimeMillis is called separately for each entry, the four time-based values can
     * differ by a few milliseconds. The integer 1 is set at insert time, and saveImageScoped
     * updates the row with 0 once the JPEG is written.
     */
    @RequiresApi(api = 29)
    public static ContentValues createImageValues(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), System.currentTimeMillis() + StringDecoder.decode(""));
        contentValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
        contentValues.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        contentValues.put(StringDecoder.decode(""), 1);
        contentValues.put(StringDecoder.decode(""), System.currentTimeMillis());
        contentValues.put(StringDecoder.decode(""), System.currentTimeMillis());
        contentValues.put(StringDecoder.decode(""), System.currentTimeMillis());
        return contentValues;
    }

    @RequiresApi(api = 29)
    private static boolean saveImageScoped(Context context, Bitmap bitmap) {
        // The storage state string decides whether the row goes into the external or the internal
        // images table.
        Uri tableUri = Environment.getExternalStorageState().equals(StringDecoder.decode(""))
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues contentValues = createImageValues(context);
        Uri imageUri = context.getContentResolver().insert(tableUri, contentValues);
        // insert returns null when the provider does not create the row, and returning here avoids
        // opening a stream with no target.
        if (imageUri == null) return false;
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(imageUri);
            // The boolean from compress is not checked here, so true is returned whenever no
            // exception is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The same values object is reused, and clearing it keeps the update to the single
            // entry put on the next line.
            contentValues.clear();
            contentValues.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(imageUri, contentValues, null, null);
            return true;
        } catch (Exception e) {
            // On any exception the inserted row is deleted, so no entry without image data stays
            // behind.
            context.getContentResolver().delete(imageUri, null, null);
            e.printStackTrace();

        } finally {

            // Failing to close the stream is only printed and does not change the boolean already
            // chosen in the try block.
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return false;
    }

    /**
     * Writes the image to <DCIM>/<package>/<millis><suffix>. It recycles the bitmap after
     * compressing, so the caller's bitmap is unusable afterwards; the scoped path does not recycle
     * it.
     */
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(directory, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decode(""));
        OutputStream fileOutputStream = null;
        boolean result = false;
        try {
            if (!file.exists()) {
                // The result of mkdirs is ignored. If the directory is still missing,
                // createNewFile throws an IOException, which the catch below swallows, and result
                // stays false.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            if (!bitmap.isRecycled())
                bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // The scan is requested even when writing failed, since it sits outside the try block. Its
        // callback only logs the path and Uri.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{StringDecoder.decode("")},
                (path, uri) -> Log.d(TAG, StringDecoder.decode("") + path + " " + uri));

        return result;
    }

    public static boolean saveImageFromPath(Context context, String photoUrl) {
        Log.d(TAG, StringDecoder.decode("") + photoUrl + StringDecoder.decode(""));

        try {
            // decodeFile returns null for a path it cannot read or decode, and saveBitmap turns
            // that into false.
            Bitmap bitmap = BitmapFactory.decodeFile(photoUrl);
            return saveBitmap(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * photoUrl is used as a local file path. Below API 29 the file is copied into DCIM; otherwise
     * it goes through MediaStore.
     */
    public static boolean saveVideo(Context context, String photoUrl) {
        Log.d(TAG, StringDecoder.decode("") + photoUrl + StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < 29) {
            return copyFileToGallery(context, photoUrl);
        }
        else
            return insertVideo(context, photoUrl);
    }

    /**
     * Inserts a row built by createVideoValues, copies the file into it, updates the row with an
     * integer 0, then broadcasts an intent carrying the new Uri. Any exception along the way
     * yields false.
     */
    private static boolean insertVideo(Context context, String photoUrl) {
        ContentResolver contentResolver;
        Uri tableUri;
        try {
            contentResolver = context.getContentResolver();
            File videoFile = new File(photoUrl);
            tableUri = Environment.getExternalStorageState().equals(StringDecoder.decode(""))
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            ContentValues values = createVideoValues(context, videoFile, System.currentTimeMillis());
            Uri imageUri = contentResolver.insert(tableUri, values);
            // The copy happens only when the app also targets API 29 or higher, as checked in
            // copyFileToUri.
            copyFileToUri(context, contentResolver, videoFile, imageUri);
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(imageUri, values, null, null);

            context.sendBroadcast(new Intent(StringDecoder.decode(""), imageUri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Under scoped storage, copies the file into the MediaStore entry and removes the original.
    private static void copyFileToUri(Context context, ContentResolver contentResolver, File videoFile, Uri imageUri) throws IOException {
        // Both the device level and the app's target level must be at least 29. If either is
        // lower, nothing is copied and the source file is kept. An IOException thrown during the
        // copy propagates before the delete, so the source survives that failure.
        if (Build.VERSION.SDK_INT >= 29) {
            if (context.getApplicationInfo().targetSdkVersion >= 29) {
                OutputStream outputStream = contentResolver.openOutputStream(imageUri);
                Files.copy(videoFile.toPath(), outputStream);
                outputStream.close();
                videoFile.delete();
            }
        }
    }

    /**
     * Copies the file byte for byte to <DCIM>/<package>/<original name>, replacing any existing
     * file with that name. The source file is left in place.
     */
    private static boolean copyFileToGallery(Context context, String photoUrl) {

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File inputFile = new File(photoUrl);
        File outputFile = new File(directory, context.getPackageName() + File.separator + inputFile.getName());
        FileInputStream fileInputStream = null;
        OutputStream fileOutputStream = null;
        boolean result = false;
        try {
            fileInputStream = new FileInputStream(inputFile);
            outputFile.getParentFile().mkdirs();
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop; a non-empty buffer never gets
            // a 0.
            while ((bytesRead = fileInputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, bytesRead);
            }
            // Scanning is requested only after the whole copy succeeds, because an exception in
            // the loop jumps past this call.
            MediaScannerConnection.scanFile(context, new String[]{outputFile.getAbsolutePath()}, new String[]{StringDecoder.decode("")},
                    (path, uri) -> Log.d(TAG, StringDecoder.decode("") + path + " " + uri));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }
}
