/*
 * Posts a material id, caches the returned material name in I2VHelper, and then resumes the
 * continuation with that name.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlinx.coroutines.CoroutineScope
import unnamed.RequestParams
import unnamed.StringDecoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal suspend fun CoroutineScope.fetchMaterialName(id: String, cont: Continuation<String>) {

    val url = StringDecoder.decode("")
    // If await throws, this function neither caches a name nor resumes the continuation.
    val bean = Post<I2VListItem>(url) {
        // An id that is not numeric is sent as 0; for example, "12a" becomes 0 while "12" stays
        // 12.
        json(RequestParams(StringDecoder.decode("") to (id.toIntOrNull() ?: 0)))
    }.await()

    // The cache is written before the resume, so the name is stored by the time the caller
    // continues.
    I2VHelper.cacheMaterialName(id, bean.materialName)

    cont.resume(bean.materialName)
}
