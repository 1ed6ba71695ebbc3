package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 播放列表中的一项：条目的 ViewHolder、视频地址和本地缓存路径
 */
class PlayItem(val viewHolder: BaseViewHolder, private val url: String, private val cachePath: String) {

    /** 本地缓存文件路径：已下载时直接播放 */
    fun source(): String = cachePath

    /** 在线地址：未缓存时边下边播 */
    fun target(): String = url

    /** 承载播放器的条目视图 */
    fun prepareView(): BaseViewHolder = viewHolder
}
