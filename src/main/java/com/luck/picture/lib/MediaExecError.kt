package com.luck.picture.lib

/**
 * 素材处理（拷贝、压缩、人脸检测）失败的原因
 */
class MediaExecError(val message: String? = null)
