/*
 * Interleaves ad placeholders into pages of list items and keeps a running count across pages, so
 * ad positions on a new page continue from where the previous page stopped.
 */
package com.brimelor.base.helper

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 列表数据插入广告位：第 FixedAdPosDefault 个位置插入一个固定广告，之后每隔 N21AdPosDefault 个插入一个广告；
 * 分页加载时位置连续计算，刷新时 clear()
 */
class ListDataHelper {

    enum class ListAdType {
        NONE,
        FIXED_AD,
        N21_AD
    }

    // 已加入列表的内容条数（不含广告）
    private var itemCount = 0

    /**
     * Call before reloading the first page so positions restart at one.
     */
    fun clear() {
        itemCount = 0
    }

    /**
     * Checks each item's 1-based running position after adding it: with fixedPos 3 and n21 5, ads
     * follow items 3, 8 and 13; an n21 of zero or less turns off the repeated ads.
     */
    fun buildItems(items: List<MultiItemEntity>, createAdItem: (ListAdType) -> MultiItemEntity): List<MultiItemEntity> {
        val fixedPos = FixedAdPosDefault()
        val n21 = N21AdPosDefault()
        val result = ArrayList<MultiItemEntity>(items.size + 2)
        for (item in items) {
            result.add(item)
            itemCount++
            val adType = when {
                itemCount == fixedPos -> ListAdType.FIXED_AD
                n21 > 0 && itemCount > fixedPos && (itemCount - fixedPos) % n21 == 0 -> ListAdType.N21_AD
                else -> ListAdType.NONE
            }
            if (adType != ListAdType.NONE) result.add(createAdItem(adType))
        }
        return result
    }
}
