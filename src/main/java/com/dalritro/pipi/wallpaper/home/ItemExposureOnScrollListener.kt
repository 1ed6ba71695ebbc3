package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    // 记录已曝光的 Item（用于去重）
    private val exposedItems = HashSet<T>()

    private fun isItemVisibleAt(
        position: Int,
        rv: RecyclerView,
        lm: LinearLayoutManager
    ): Boolean {
        val targetView = lm.findViewByPosition(position) ?: return false
        val rect = Rect()
        return targetView.getGlobalVisibleRect(rect) && (rect.bottom - rect.top) >= targetView.height
    }

    // 统一曝光逻辑（滚动/手动调用都会走这里）
    private fun refreshItemExposure(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            if (position >= getItemCount()) continue

            // 只处理完全可见的 Item
            if (!isItemVisibleAt(position, recyclerView, layoutManager)) continue

            val (isExposed, item) = getExposureState(position)

            onItemHidden(position)

            // 避免重复曝光同一个 item（item 必须实现 equals/hashCode）
            if (!isExposed || item == null || exposedItems.contains(item)) continue

            // 曝光完成 → 回调并标记
            onItemExposed(position, item)
            exposedItems.add(item)
        }
    }

    // 滚动时触发
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    /**
     * 手动触发曝光计算（延迟 16ms 执行）
     */
    fun scheduleRefresh(recyclerView: RecyclerView) {
        recyclerView.postDelayed({
            refreshItemExposure(recyclerView)
        }, 16)
    }

    /**
     * 重置已曝光记录（手动清空）
     * 可在需要重新统计曝光时调用
     */
    fun resetExposure() {
        exposedItems.clear()
    }

    /**
     * 返回该 position 是否完成曝光及对应的 Item
     * @param position 业务索引
     * @return Pair<是否曝光完成, 曝光的 Item 对象>（Item 为 null 表示不需要记录）
     */
    abstract fun getExposureState(position: Int): Pair<Boolean, T?>

    /**
     * 曝光完成回调
     * @param position 业务索引
     * @param item 曝光的 Item 对象
     */
    abstract fun onItemExposed(position: Int, item: T)

    /**
     * 可选：每次刷新时对每个完全可见的 Item 回调
     * @param position 业务索引
     */
    open fun onItemHidden(position: Int) {}

    /**
     * 返回业务侧 Item 总数（用于索引保护，避免越界）
     */
    abstract fun getItemCount(): Int
}
