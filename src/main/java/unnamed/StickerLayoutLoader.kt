/*
 * Downloads every layer bitmap of a sticker on a background thread and reports the result on the
 * main thread, passing back the tag given at construction.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import java.util.concurrent.Executors

/**
 * 加载贴纸的各图层图片（后台下载为 Bitmap），完成后在主线程回调；tag 用于调用方丢弃过期结果
 */
class StickerLayoutLoader(
    private val context: Context,
    private val bean: ImgStickerBean,
    private val tag: String
) {

    interface LayoutCallback {
        fun onLoaded(list: List<ImgStickerLayout>, tag: String)

        fun onError(error: TaskError) {}
    }

    fun load(callback: LayoutCallback) {
        // Glide gets the application context, so a background load is not tied to an Activity's
        // lifecycle.
        val appContext = context.applicationContext
        val main = Handler(Looper.getMainLooper())
        executor.execute {
            try {
                val layouts = bean.layoutInfos
                // Each submit().get() blocks until its layer is decoded, so layers load one after
                // another. Any failure stops the loop, leaves earlier bitmaps set on their layouts
                // and reports TASK_EXECUTE_FAILED.
                layouts.forEach { layout ->
                    layout.bitmap = Glide.with(appContext).asBitmap().load(layout.url).submit().get()
                }
                main.post { callback.onLoaded(layouts, tag) }
            } catch (e: Exception) {
                main.post { callback.onError(TaskError.TASK_EXECUTE_FAILED) }
            }
        }
    }

    companion object {
        /**
         * One thread is shared by every loader, so loads from all instances run one at a time, in
         * the order they were submitted.
         */
        private val executor = Executors.newSingleThreadExecutor()
    }
}
