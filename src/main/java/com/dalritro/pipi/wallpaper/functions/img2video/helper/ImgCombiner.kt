/*
 * Joins two image files side by side into one JPEG in the app cache, then passes it through Luban
 * and returns Luban's first output file. Work runs on the Default dispatcher, and all three
 * bitmaps are recycled only after the output exists.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import unnamed.StringDecoder
import java.io.File
import java.io.FileOutputStream

object ImgCombiner {

    // 1. 封装图片加载逻辑，接受路径
    private suspend fun loadBitmapFromFile(fileName: String): Bitmap = withContext(Dispatchers.Default) {
        // Decodes the whole file at full size, with no sampling.
        return@withContext BitmapFactory.decodeFile(fileName)
    }

    suspend fun combineBitmaps(
        context: Context,
        fileName1: String,
        fileName2: String
    ): File = withContext(Dispatchers.Default) {
        val bitmap1 = loadBitmapFromFile(fileName1)
        val bitmap2 = loadBitmapFromFile(fileName2)

        // 创建一个新的bitmap，高度取bitmap1和bitmap2中较大的height，宽度是两个的宽度相加
        val newBitmap = Bitmap.createBitmap(
            bitmap1.width + bitmap2.width,
            maxOf(bitmap1.height, bitmap2.height),
            Bitmap.Config.ARGB_8888
        )
        // Example: 800x600 plus 400x1000 gives a 1200x1000 canvas, with the second image drawn at
        // x=800.
        val canvas = Canvas(newBitmap).apply {
            // White fills the strip under the shorter image, which would otherwise stay
            // transparent.
            drawColor(Color.WHITE)
            drawBitmap(bitmap1, 0f, 0f, null)
            drawBitmap(bitmap2, bitmap1.width.toFloat(), 0f, null)
        }

        val file = File(
            context.cacheDir,
            "${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}"
        )
        FileOutputStream(file).use { out ->
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }

        val compressedFiles =
            Luban.with(context)
                .load(file)
                .setTargetDir(context.cacheDir.absolutePath)
                .get()
        // first() throws NoSuchElementException if Luban returns an empty list.
        val compressedFile = compressedFiles.first()
        bitmap1.recycle()
        bitmap2.recycle()
        newBitmap.recycle()
        return@withContext compressedFile // 返回 File 类型
    }
}
