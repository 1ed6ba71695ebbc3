/*
 * Fetches the image-to-video list page by page through a network POST. The network scope's outcome
 * becomes a suspend function's return of items plus a has-more flag.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonParams
import unnamed.StringDecoder

/**
 * 功能：
 * 分页获取图生视频列表。
 *
 * 交互：
 * 分页获取列表，失败返回空并结束分页。
 *
 */
class I2VListVM : ViewModel() {
    private val placeholder: String = StringDecoder.decode("")

    /**
     * 占位文本。
     */
    fun getPlaceholder(): String = placeholder

    /**
     * 获取列表。
     * 数据：以 PAGE_SIZE 作为分页大小，返回条数不少于 PAGE_SIZE 时认为还有下一页。
     */
    suspend fun fetchList(page: Int): Pair<List<I2VListItem>, Boolean> = suspendCoroutine { cont ->
        this.scopeNetLife {
            val result = Post<List<I2VListItem>>(StringDecoder.decode("")) {
                json(
                        JsonParams(
                                StringDecoder.decode("") to page,
                                StringDecoder.decode("") to PAGE_SIZE))
            }.await()
            // A full page means more may follow: with PAGE_SIZE 10, ten items yields true and
            // seven yields false.
            cont.resume(result to (result.size >= PAGE_SIZE))
        }.catch {
            // Any failure resumes with an empty list and false, so the caller stops paging and no
            // exception reaches it.
            cont.resume(emptyList<I2VListItem>() to false)
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
