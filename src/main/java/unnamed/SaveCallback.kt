/*
 * Only onSuccess must be written; onFailure forwards to onError, which does nothing by default.
 */
package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/**
 * 保存到相册的结果回调（调用方实现 onFailure 或 onError 之一）
 */
interface SaveCallback {
    fun onSuccess()

    fun onFailure(error: MediaSaveError) {
        onError(error)
    }

    fun onError(error: MediaSaveError) {}
}
