/*
 * Builds output files for media and offers helpers to copy and close streams, build shareable file
 * URIs, delete files or content URIs, and re-encode an image. createFile reaches buildOutputFile
 * through getOutputFile, which uses getMediaDirectory when external storage is not in the decoded
 * state. saveBitmap uses BitmapUtil for sizing, then closeQuietly and deleteFile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageUtils {
    /**
     * Both extensions are decoded once in the static block. defaultExtension serves non-video
     * files without an extension, and videoExtension serves contentType 2.
     */
    public static final String defaultExtension;

    public static final String videoExtension;

    static {

        defaultExtension = StringDecoder.decode("");

        videoExtension = StringDecoder.decode("");
    }

    /**
     * 创建文件
     */
    public static File createFile(Context context, int contentType, String fileName, String extension, String outputPath) {
        return getOutputFile(context, contentType, fileName, extension, outputPath);
    }

    /**
     * 时间戳构建文件
     */
    public static File buildFileWithTimestamp(Context context, boolean isVideo) {
        File root = context.getExternalCacheDir();
        // The files go into a subdirectory of the external cache directory, which is created on
        // first use.
        File parent = new File(root.getAbsolutePath(), StringDecoder.decode(""));

        if (!parent.exists()) {
            parent.mkdirs();
        }

        String extension = isVideo ? videoExtension : defaultExtension;
        // The name is the current time in milliseconds plus the extension, so two calls in the
        // same millisecond return the same file.
        String fileName = System.currentTimeMillis() + extension;
        return new File(parent.getAbsolutePath(), fileName);
    }

    /**
     * 构建输出文件
     */
    private static File buildOutputFile(Context context, int contentType, String fileName, String extension, String outputPath) {
        File parent;
        Context appContext = context.getApplicationContext();

        // With no outputPath, the base is a decoded subfolder of the public DCIM directory when
        // the storage state equals the decoded value. Otherwise it is the app's Movies or Pictures
        // directory.
        if (TextUtils.isEmpty(outputPath)) {
            File baseDirectory;
            if (TextUtils.equals(StringDecoder.decode(""), Environment.getExternalStorageState())) {
                baseDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                parent = new File(baseDirectory.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator);
            } else {
                baseDirectory = getMediaDirectory(appContext, contentType);
                parent = new File(baseDirectory.getAbsolutePath() + File.separator);
            }

            if (!baseDirectory.exists()) {
                baseDirectory.mkdirs();
            }

        } else {
            // A given outputPath is used as the parent directory itself, not as the file.
            parent = new File(outputPath);

            if (!parent.getParentFile().exists()) {
                parent.getParentFile().mkdirs();
            }
        }

        if (!parent.exists()) {
            parent.mkdirs();
        }

        boolean isNameEmpty = TextUtils.isEmpty(fileName);
        // contentType 2 always uses videoExtension and ignores the extension argument. Other
        // values use extension, falling back to defaultExtension when it is empty. A supplied
        // fileName is kept as is.
        if (contentType == 2) {
            if (isNameEmpty) {
                fileName = NameHelper.createName(StringDecoder.decode("")) + videoExtension;
            }
            return new File(parent, fileName);
        } else {
            final String suffix = TextUtils.isEmpty(extension) ? defaultExtension : extension;
            if (isNameEmpty) {
                fileName = NameHelper.createName(StringDecoder.decode("")) + suffix;
            }
            return new File(parent, fileName);
        }
    }

    /**
     * 获取文件
     */
    private static File getOutputFile(Context context, int contentType, String fileName, String extension, String outputPath) {
        return buildOutputFile(context, contentType, fileName, extension, outputPath);
    }

    /**
     * 获取媒体目录
     */
    private static File getMediaDirectory(Context context, int contentType) {
        // contentType 2 maps to Movies and every other value maps to Pictures.
        if (contentType == 2) {
            return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
    }

    /**
     * 拷贝流
     */
    public static boolean copyStream(InputStream in, OutputStream out) {

        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;

        // Copies in 1024-byte chunks until read returns -1, and any exception prints its trace and
        // returns false. The finally block closes both buffered wrappers, which also closes the
        // caller's in and out.
        try {
            bin = new BufferedInputStream(in);
            bout = new BufferedOutputStream(out);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = bin.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(bin);
            closeQuietly(bout);
        }

    }

    /**
     * 关闭Closeable类型的流
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        // A null argument fails the instanceof test and is ignored; exceptions from close are
        // swallowed.
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                //ignore exception
            }
        }
    }

    /**
     * 获取文件的URI
     */
    public static Uri getFileUri(Context context, File file) {
        String authority = context.getPackageName() + StringDecoder.decode("");
        Uri imageUri;
        // From API 24 on, the URI comes from FileProvider with the package name plus a decoded
        // suffix as authority, which must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT > 23) {
            imageUri = FileProvider.getUriForFile(context, authority, file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(Context context, String path) {
        try {
            // Content URIs are deleted through the ContentResolver and other paths as files. A
            // missing file is skipped, and exceptions are printed and swallowed, so the caller
            // never sees a failure.
            if (isContentUri(path)) {
                context.getContentResolver().delete(Uri.parse(path), null, null);
            } else {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isContentUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return path.startsWith(StringDecoder.decode(""));
    }

    public static boolean saveBitmap(Context context, String path, String outPath) {

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so the sample size is chosen before any
            // pixels load.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // 获取原始图片宽高
            int sourceW = options.outWidth;
            int sourceH = options.outHeight;

            int inSampleSize = BitmapUtil.calculateInSampleSize(sourceW, sourceH);

            // 设置压缩比例
            options.inSampleSize = inSampleSize;

            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapUtil.adjustBitmap(BitmapFactory.decodeFile(path, options));

            // Images with alpha are written as PNG to keep transparency, and the rest as JPEG at
            // quality 90.
            baos = new ByteArrayOutputStream();
            // 不透明默认选用jpg
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, baos);

            bitmap.recycle();

            fos = new FileOutputStream(outPath);
            fos.write(baos.toByteArray());
            fos.flush();

            // The source is deleted only after the output is written, and true is returned even if
            // deletion fails. An earlier exception returns false and leaves the source in place.
            deleteFile(context, path);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(baos);
        }

        return false;
    }

}
