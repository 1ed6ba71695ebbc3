/*
 * Keeps the edit-mode selection of image-to-video works as a set of ids, loads works page by page
 * from the server, and deletes the selected ids in one request. The selection is not touched by
 * loadWorks, so it survives page loads; reset or a successful delete clears it. The outcome of a
 * delete reaches the list through refreshState.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonParams
import unnamed.StringDecoder

/**
 * 功能：
 * 我的作品-图生视频：分页获取作品，编辑模式下选择、删除作品。
 */
class MineWorkI2VVM : ViewModel() {

    // 选中的作品 id
    private val selectedIds = mutableSetOf<Int>()

    private val _refreshState = MutableLiveData<Boolean>()

    /**
     * 列表需要刷新（删除完成后为 true）
     */
    val refreshState: LiveData<Boolean> = _refreshState

    fun isSelected(id: Int): Boolean = id in selectedIds

    fun toggleSelected(id: Int) {
        // remove returns false when the id is absent, so one call flips membership.
        if (!selectedIds.remove(id)) selectedIds.add(id)
    }

    fun hasSelected(): Boolean = selectedIds.isNotEmpty()

    fun reset() {
        selectedIds.clear()
    }

    /**
     * 获取作品列表。
     * 数据：以 PAGE_SIZE 作为分页大小，返回条数不少于 PAGE_SIZE 时认为还有下一页。
     */
    suspend fun loadWorks(page: Int): Pair<List<I2VWorkItem>, Boolean> = suspendCoroutine { cont ->
        this.scopeNetLife {
            // Sends the page number and PAGE_SIZE. The request runs in scopeNetLife, and its catch
            // resumes the continuation with an empty list and no next page, so a failed load still
            // gives the caller a result.
            val result = Post<List<I2VWorkItem>>(StringDecoder.decode("")) {
                json(
                    JsonParams(
                        StringDecoder.decode("") to page,
                        StringDecoder.decode("") to PAGE_SIZE))
            }.await()
            // For example, 10 items give hasMore true even if no further page exists, and 7 items
            // give false.
            cont.resume(result to (result.size >= PAGE_SIZE))
        }.catch {
            cont.resume(emptyList<I2VWorkItem>() to false)
        }
    }

    /**
     * 删除选中的作品，完成后通知刷新列表
     */
    fun deleteSelected() {
        // A snapshot is taken so the request carries the ids selected at call time, even if the
        // set changes while it runs.
        val ids = selectedIds.toList()
        if (ids.isEmpty()) return
        this.scopeNetLife {
            Post<String>(StringDecoder.decode("")) {
                // The ids are sent comma-joined, so [3, 8, 12] becomes "3,8,12".
                json(JsonParams(StringDecoder.decode("") to ids.joinToString(",")))
            }.await()
            // The selection is cleared only after success; on failure it is kept and refreshState
            // becomes false.
            selectedIds.clear()
            _refreshState.value = true
        }.catch {
            _refreshState.value = false
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
