package com.brimelor.wallpaper.utils

/**
 * 保存图片/视频到相册失败的原因
 */
class MediaSaveError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
