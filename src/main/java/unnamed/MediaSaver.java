/*
 * Saves images and videos either by creating a MediaStore record or by getting a file from
 * StorageUtils, and also copies local or downloaded media to the gallery off the main thread. The
 * FileSaveRequest overloads use MediaStore when BuildVersion.isAndroidQ() is true and no custom
 * path is set, otherwise a file, and write the resulting path back into the request. The insert
 * methods build ContentValues and insert into the external or internal collection depending on
 * external storage state. The callback overloads queue work on one shared single-thread executor,
 * download network URLs to the cache, hand the local path to MediaSaver2 and report on the main
 * looper.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.brimelor.wallpaper.utils.MediaSaveError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 * 媒体保存类，主要用于保存图片和视频。
 */
public class MediaSaver {

    /**
     * 保存图片。
     */
    public static Uri saveImage(Context context, FileSaveRequest request) {

        // An empty name stays empty and buildImageValues later substitutes a generated one;
        // otherwise keepName decides whether the current time in milliseconds plus a decoded
        // separator is put in front, so repeated saves of one name get distinct display names.
        String displayName = "";
        if (TextUtils.isEmpty(request.imageName)) {
            displayName = "";
        } else {
            displayName = request.keepName ? request.imageName : System.currentTimeMillis() + StringDecoder.decode("") + request.imageName;
        }
        Uri uri = null;
        // With only a MediaStore record, resultPath holds its content URI string, or an empty
        // string when the insert returns null, in which case null is returned.
        if (BuildVersion.isAndroidQ() && TextUtils.isEmpty(request.customPath)) {
            uri = insertImage(context, displayName, request.imageSuffix);
            request.resultPath = uri != null ? uri.toString() : "";
        } else {
            // Otherwise a File is obtained with type 1 for images, resultPath holds its absolute
            // path and the returned Uri comes from StorageUtils.getFileUri.
            File file = StorageUtils.createFile(context, 1, displayName,
                    request.imageDir, request.customPath);
            request.resultPath = file.getAbsolutePath();
            uri = StorageUtils.getFileUri(context, file);
        }
        return uri;
    }

    /**
     * 保存视频。
     */
    public static Uri saveVideo(Context context, FileSaveRequest request) {

        // Same naming rule as saveImage, using videoName.
        String displayName = "";
        if (TextUtils.isEmpty(request.videoName)) {
            displayName = "";
        } else {
            displayName =
                request.keepName ? request.videoName : System.currentTimeMillis() + StringDecoder.decode("") + request.videoName;
        }
        Uri uri = null;
        // Same branching as saveImage, with videoSuffix, videoDir and file type 2.
        if (BuildVersion.isAndroidQ() && TextUtils.isEmpty(request.customPath)) {
            uri = insertVideo(context, displayName, request.videoSuffix);
            request.resultPath = uri != null ? uri.toString() : "";
        } else {
            File file = StorageUtils.createFile(context, 2, displayName,
                    request.videoDir, request.customPath);
            request.resultPath = file.getAbsolutePath();
            uri = StorageUtils.getFileUri(context, file);
        }
        return uri;
    }

    /**
     * 通过ContentResolver向媒体库插入视频记录。
     */
    public static Uri insertVideo(Context context, String displayName, String suffix) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        Uri videoCollection = null;
        Uri insertUri = null;
        ContentValues videoDetails = null;
        String state = Environment.getExternalStorageState();
        videoDetails = buildVideoValues(displayName, suffix);
        // The external collection is used only when the storage state equals the decoded constant,
        // otherwise the internal one; the insert may return null, which saveVideo turns into an
        // empty resultPath.
        if (state.equals(StringDecoder.decode(""))) {
            videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            insertUri = resolver.insert(videoCollection, videoDetails);
        } else {
            videoCollection = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            insertUri = resolver.insert(videoCollection, videoDetails);
        }
        return insertUri;
    }

    /**
     * 通过ContentResolver向媒体库插入图片记录。
     */
    public static Uri insertImage(Context context, String displayName, String suffix) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        Uri imageCollection = null;
        Uri insertUri = null;
        ContentValues imageDetails = null;
        String state = Environment.getExternalStorageState();
        imageDetails = buildImageValues(displayName, suffix);
        // Same collection choice as insertVideo, for images.
        if (state.equals(StringDecoder.decode(""))) {
            imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            insertUri = resolver.insert(imageCollection, imageDetails);
        } else {
            imageCollection = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            insertUri = resolver.insert(imageCollection, imageDetails);
        }
        return insertUri;
    }

    /**
     * 封装常用的ContentValues。
     */
    public static ContentValues buildImageValues(String displayName, String suffix) {

        // Computed on every call but stored only on Q and above.
        String createDate = DateUtils.formatDate(System.currentTimeMillis());

        ContentValues imageValues = new ContentValues(3);
        // With no name, or a name lacking the decoded marker, a generated name is stored instead
        // of displayName.
        if (TextUtils.isEmpty(displayName)) {
            imageValues.put(StringDecoder.decode(""),
                NameHelper.createName(StringDecoder.decode("")));
        } else if (displayName.lastIndexOf(StringDecoder.decode("")) == -1) {
            imageValues.put(StringDecoder.decode(""),
                NameHelper.createName(StringDecoder.decode("")));
        } else {
            // The part from the last marker onward is used as a regular expression and every match
            // is removed from displayName, leaving the stored name.
            String name = displayName.replaceAll(displayName.substring(displayName.lastIndexOf(StringDecoder.decode(""))), "");
            imageValues.put(StringDecoder.decode(""), name);
        }

        // An empty suffix, or one starting with the decoded prefix, is replaced by a decoded
        // default; any other suffix is stored as given.
        imageValues.put(StringDecoder.decode(""),
            TextUtils.isEmpty(suffix) || suffix.startsWith(StringDecoder.decode(""))
            ? StringDecoder.decode("") : suffix);
        // The date and a decoded value are added only on Q and above, giving up to four values;
        // the 3 passed to ContentValues is an initial capacity, not a limit.
        if (BuildVersion.isAndroidQ()) {
            imageValues.put(StringDecoder.decode(""), createDate);
            imageValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return imageValues;
    }

    /**
     * 封装常用的ContentValues。
     */
    public static ContentValues buildVideoValues(String displayName, String suffix) {

        String createDate = DateUtils.formatDate(System.currentTimeMillis());

        ContentValues videoValues = new ContentValues(3);
        if (TextUtils.isEmpty(displayName)) {
            videoValues.put(StringDecoder.decode(""),
                NameHelper.createName(StringDecoder.decode("")));
        } else if (displayName.lastIndexOf(StringDecoder.decode("")) == -1) {
            videoValues.put(StringDecoder.decode(""),
                NameHelper.createName(StringDecoder.decode("")));
        } else {
            String name = displayName.replaceAll(displayName.substring(displayName.lastIndexOf(StringDecoder.decode(""))), "");
            videoValues.put(StringDecoder.decode(""), name);
        }

        videoValues.put(StringDecoder.decode(""),
            TextUtils.isEmpty(suffix) || suffix.startsWith(StringDecoder.decode(""))
            ? StringDecoder.decode("") : suffix);
        // As for images, but the second extra value is Environment.DIRECTORY_MOVIES.
        if (BuildVersion.isAndroidQ()) {
            videoValues.put(StringDecoder.decode(""), createDate);
            videoValues.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
        }
        return videoValues;
    }

    /**
     * One worker thread shared by every saveToGallery call, so downloads and saves run one at a
     * time in submission order.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 保存图片（本地路径或网络地址）到相册，结果在主线程回调。
     */
    public static void saveImage(Context context, String path, SaveCallback callback) {
        saveToGallery(context, path, false, callback);
    }

    /**
     * 保存视频（本地路径或网络地址）到相册，结果在主线程回调。
     */
    public static void saveVideo(Context context, String path, SaveCallback callback) {
        saveToGallery(context, path, true, callback);
    }

    /**
     * 下载网络图片并保存到相册。
     */
    public static void saveFromUrl(Context context, String url, SaveCallback callback) {
        // Behaves exactly like the path overload of saveImage; local paths are accepted too.
        saveToGallery(context, url, false, callback);
    }

    private static void saveToGallery(Context context, String path, boolean isVideo, SaveCallback callback) {
        Context appContext = context.getApplicationContext();
        // Bound to the main looper whatever thread the caller is on, so callbacks always run on
        // the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        SAVE_EXECUTOR.execute(() -> {
            MediaSaveError error = null;
            try {
                // Network URLs are downloaded first; anything else is passed on unchanged as a
                // local path.
                String localPath = URLUtil.isNetworkUrl(path) ? download(appContext, path).getAbsolutePath() : path;
                boolean saved = isVideo ? MediaSaver2.saveVideo(appContext, localPath)
                        : MediaSaver2.saveImageFromPath(appContext, localPath);
                // A false result becomes an error carrying the original path and no cause; any
                // exception becomes one with its message and the exception.
                if (!saved) error = new MediaSaveError(path, null);
            } catch (Exception e) {
                error = new MediaSaveError(e.getMessage(), e);
            }
            final MediaSaveError result = error;
            // Exactly one of onSuccess or onFailure is posted per call.
            main.post(() -> {
                if (result == null) callback.onSuccess();
                else callback.onFailure(result);
            });
        });
    }

    // 下载到缓存目录
    private static File download(Context context, String url) throws Exception {
        // Each URL gets a cache subfolder named after its hash code, so same-named files from
        // different URLs don't overwrite each other, while a repeat download of one URL overwrites
        // the earlier file.
        File dir = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) name = new File(name).getName();
        // The name is the last path segment reduced by File.getName; if missing or empty, the
        // current time in milliseconds is used, with no extension.
        File target = new File(dir, TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name);
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-success status or missing body throws an IOException whose message is the
            // status code, which saveToGallery reports as a MediaSaveError; the response is closed
            // by the try block.
            if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException(String.valueOf(response.code()));
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                // Copies in 8 KB chunks until read returns -1.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
        }
        return target;
    }
}
