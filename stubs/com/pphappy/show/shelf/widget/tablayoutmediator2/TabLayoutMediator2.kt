// Stand-in for TabLayoutMediator2 (com.pphappy.show.shelf.widget.tablayoutmediator2, an outside widget not served):
// links a TabLayout to a RecyclerView. Each tab's strategy answers the adapter positions the tab stands for; selecting a
// tab scrolls to its first position (less the offset), scrolling the list selects the tab of the first visible item.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val smoothScroller: LinearSmoothScroller?,
    private val offset: Int,
    private val smoothScroll: Boolean,
    private val strategy: TabConfigurationStrategy,
) {
    interface TabConfigurationStrategy {
        /** Sets up the tab and answers the adapter positions it stands for. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val positions = ArrayList<IntArray>()
    private var scrollingFromTab = false

    fun attach() {
        tabLayout.removeAllTabs()
        positions.clear()
        for (i in 0 until tabCount) {
            val tab = tabLayout.newTab()
            positions.add(strategy.onConfigureTab(tab, i))
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = scrollTo(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = scrollTo(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) scrollingFromTab = false
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (scrollingFromTab) return
                val first = (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val index = positions.indexOfLast { it.isNotEmpty() && it[0] <= first }
                if (index >= 0 && index != tabLayout.selectedTabPosition) {
                    tabLayout.setScrollPosition(index, 0f, true)
                }
            }
        })
    }

    private fun scrollTo(tabIndex: Int) {
        val target = positions.getOrNull(tabIndex)?.firstOrNull() ?: return
        val lm = recyclerView.layoutManager
        scrollingFromTab = true
        when {
            smoothScroll && smoothScroller != null -> lm?.startSmoothScroll(smoothScroller.apply { targetPosition = target })
            smoothScroll -> recyclerView.smoothScrollToPosition(target)
            lm is LinearLayoutManager -> lm.scrollToPositionWithOffset(target, offset)
            else -> recyclerView.scrollToPosition(target)
        }
        if (!smoothScroll) scrollingFromTab = false
    }
}
