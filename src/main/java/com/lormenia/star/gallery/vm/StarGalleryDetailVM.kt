/*
 * Saves a bitmap into the shared Pictures collection through MediaStore. saveBitmap drives the
 * flow: insertImage creates the media row, openStream opens it, the bitmap is compressed in the
 * format implied by the file name, and finishPendingImage publishes it. From Q the row starts
 * pending under a relative path. Below Q the code picks a free file path itself, reports it
 * through a FileHolder and triggers a media scan.
 */
package com.lormenia.star.gallery.vm

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore.Images
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

class StarGalleryDetailVM : ViewModel() {

    private val TAG = "StarGalleryDetailVM"

    private val directory = Environment.DIRECTORY_PICTURES

    /**
     * Returns the new row's content URI. It returns null if the insert fails or, below Q, if the
     * folder cannot be created. The MIME type comes from the extension, so "a.jpg" gives
     * image/jpeg, and an unknown extension leaves the column unset.
     */
    private fun insertImage(
        resolver: ContentResolver,
        fileName: String,
        dirName: String?,
        /** 在数据库中不存在后返回的文件 */
        notExistsImageHolder: FileHolder? = null
    ): Uri? {
        val contentValues = ContentValues()
        val mimeTypeMap = MimeTypeMap.getSingleton()
        var imageUri: Uri? = null
        val dirFile = if (dirName == null) directory else "$directory/$dirName"
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(
                fileName
            )
        )
        if (mimeType != null) contentValues.put(Images.Media.MIME_TYPE, mimeType)
        // MediaStore date columns are in seconds, hence the division by 1000.
        val currentTimeSec = System.currentTimeMillis() / 1000
        //设定文件被添加到媒体数据库的时间
        contentValues.put(Images.Media.DATE_ADDED, currentTimeSec)
        //设定文件最后修改时间
        contentValues.put(Images.Media.DATE_MODIFIED, currentTimeSec)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //设定文件应该出现的路径
            contentValues.put(Images.Media.DISPLAY_NAME, fileName)
            contentValues.put(
                Images.Media.RELATIVE_PATH, dirFile
            )
            // Keeps the half-written image hidden until finishPendingImage clears this flag.
            contentValues.put(Images.Media.IS_PENDING, 1)
            imageUri = resolver.insert(Images.Media.getContentUri("external_primary"), contentValues)
        } else {
            var imgDir: File = Environment.getExternalStoragePublicDirectory(directory)
            if (dirName != null) {
                imgDir = File(imgDir, dirName)
            }
            if (!imgDir.exists() && !imgDir.mkdirs()) {
                return null
            }
            var img = File(imgDir, fileName)
            val filenameWithoutExt = img.nameWithoutExtension
            val extension = img.extension
            var exists = findImageUri(resolver, img.absolutePath)
            var i = 1
            // Appends a counter until no file or media row matches the name. For example, a taken
            // "a.jpg" becomes "a(1).jpg", then "a(2).jpg".
            while (exists != null) {
                img = File(imgDir, "$filenameWithoutExt($i).$extension")
                exists = findImageUri(resolver, img.absolutePath)
                i++
            }
            //设定文件应该出现的路径
            contentValues.put(Images.Media.DISPLAY_NAME, img.name)
            contentValues.put(
                Images.Media.DATA,
                img.absolutePath
            )
            // Hands the chosen file back so its size can be recorded after writing.
            notExistsImageHolder?.let {
                it.file = img
            }
            imageUri =
                resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        }
        return imageUri
    }

    /**
     * Below Q, an existing readable file yields its file URI. Otherwise a MediaStore row whose
     * DATA equals path yields its content URI. From Q, and when nothing matches, it returns null.
     */
    private fun findImageUri(resolver: ContentResolver, path: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
        val file = File(path)
        if (file.canRead() && file.exists()) {
            return Uri.fromFile(file)
        }
        val externalUri = Images.Media.EXTERNAL_CONTENT_URI

        //查找是否已存在相同图片
        resolver.query(
            externalUri, arrayOf(Images.Media._ID, Images.Media.DATA),
            "${Images.Media.DATA} == ?", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToNext()) return ContentUris.withAppendedId(
                externalUri, cursor.getLong(
                    cursor.getColumnIndexOrThrow(
                        Images.Media._ID
                    )
                )
            )
        }
        return null
    }

    private fun openStream(
        uri: Uri,
        resolver:ContentResolver
    ): OutputStream? {
        // Only FileNotFoundException becomes null; other failures from openOutputStream propagate.
        val outputStream: OutputStream? =
            try {
                resolver.openOutputStream(uri)
            } catch (e: FileNotFoundException) {
                null
            }
        return outputStream
    }

    /**
     * Below Q, stores the written file's size and asks the media scanner to index the URI. From Q,
     * it only clears the pending flag set by insertImage.
     */
    private fun finishPendingImage(
        uri: Uri,
        context:Context,
        resolver:ContentResolver,
        img: File?
    ) {
        val contentValues = ContentValues()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            img?.let {
                // 高版本可以不用
                contentValues.put(Images.Media.SIZE, it.length())
            }
            resolver.update(uri, contentValues, null, null)
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
        } else {
            //使保存的图片在相册内可见
            contentValues.put(Images.Media.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)
        }
    }

    /**
     * Matches the extension ignoring case, so "Photo.JPEG" gives JPEG. WebP is lossless from R and
     * uses the older constant before that. Any other extension falls back to PNG.
     */
    private fun getCompressFormat(fileName: String): CompressFormat {
        val lower = fileName.lowercase()
        return when {
            lower.endsWith(".png") -> CompressFormat.PNG
            lower.endsWith(".jpg") || lower.endsWith(".jpeg") -> CompressFormat.JPEG
            lower.endsWith(".webp") -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CompressFormat.WEBP_LOSSLESS
                else @Suppress("DEPRECATION") CompressFormat.WEBP
            }
            else -> CompressFormat.PNG
        }
    }

    /**
     * Returns null when the row cannot be created or its stream cannot be opened; otherwise it
     * returns the new URI.
     */
    fun saveBitmap(
        bitmap: Bitmap,
        context:Context,
        fileName: String,
        path: String? = null,
        quality: Int = 100
    ): Uri? {
        val resolver = context.contentResolver
        val fileHolder = FileHolder()
        val uri = insertImage(resolver, fileName, path, fileHolder)
        uri?.let {
            openStream(it, resolver)?.use { outputStream ->
                bitmap.compress(getCompressFormat(fileName), quality, outputStream)
                finishPendingImage(it, context, resolver, fileHolder.file)
            } ?: return null
        }
        return uri
    }

    fun saveToGallery(context:Context,bitmap: Bitmap): Boolean{
        // The .jpg suffix makes getCompressFormat choose JPEG, and the millisecond timestamp keeps
        // names distinct between saves.
        return saveBitmap(bitmap, context,"抖抖星球-"+System.currentTimeMillis()+".jpg") != null
    }

    /**
     * Filled by insertImage with the file chosen below Q; it stays null from Q.
     */
    class FileHolder(var file: File? = null)

}
