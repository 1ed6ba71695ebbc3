/*
 * Shows image-sticker categories as tabs over a ViewPager2, with pull-to-refresh and a banner that
 * opens the detail screen. initView creates the TabLayoutMediator without attaching it. initData
 * detaches it and asks the presenter for categories. onCategoriesLoaded refills the category list,
 * builds one page fragment per category, attaches the mediator (which calls bindTab for each tab)
 * and jumps back to page 0. Tab selection only restyles the tab's custom view.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import unnamed.CategoryListener
import unnamed.ImgStickerPresenter
import unnamed.StringDecoder

class ImgStickerFragment : BaseFragment(), CategoryListener {
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    private var mediator: TabLayoutMediator? = null
    private val categories = mutableListOf<CategoryBean>()
    /**
     * Created on first use and attached to this fragment, so the presenter's results arrive in
     * onCategoriesLoaded or onLoadFailed.
     */
    private val presenter by lazy { ImgStickerPresenter().apply { attachView(this@ImgStickerFragment) } }

    override fun onDestroy() {
        super.onDestroy()
        // Because presenter is lazy, reaching this line creates and attaches a presenter if none
        // was used before, then detaches it.
        presenter.detachView()
    }

    override fun initListener() {
        super.initListener()
        // Tab选中监听
        requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) { if (tab == null) return; setTabSelected(this@ImgStickerFragment, tab, true) }
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) { if (tab == null) return; setTabSelected(this@ImgStickerFragment, tab, false) }
                })
        // 下拉刷新监听
        val self = this
        // A pull-to-refresh reruns initData, which reloads the whole category list and rebuilds
        // every page.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).setOnRefreshListener { initData() }
        requireView().findViewById<ImageView>(R.id.ivBanner).setOnClickListener { openDetail(self,it) }
    }
    override fun initData() {
        super.initData()
        // TabLayoutMediator refuses a second attach, so it is detached before each reload so that
        // onCategoriesLoaded can attach it again. The safe call skips this while initView has not
        // yet created it.
        mediator?.detach()
        presenter.loadCategories()
    }

    override fun onLoadFailed(code: Int) {
        // Only stops the refresh spinner, so the tabs and pages from the previous load stay on
        // screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).finishRefresh()
    }

    companion object {
        private fun openDetail(self: ImgStickerFragment, it: View) {
            ImgStickerDetailAct.start(self.requireContext())
        }

        private fun resetPage(self: ImgStickerFragment) { self.requireView().findViewById<ViewPager2>(R.id.vpCategory).setCurrentItem(0, false) }

        private fun bindTab(self: ImgStickerFragment, tab: TabLayout.Tab, pos: Int) {
            // If the position is beyond the category list, the tab keeps no custom view, and
            // updateTabStyle later ignores it.
            if (pos >= self.categories.size) return
            val ctx = self.context ?: return
            val tabView = LayoutInflater.from(ctx).inflate(R.layout.layout_img_sticker_category_tab, null)
            tabView?.let { tv ->
                val model = self.categories[pos]
                tv.findViewById<TextView>(R.id.tvTabItem)?.text = model.categoryName
                tv.tag = pos
            }
            tab.customView = tabView
            // Only position 0 starts in the selected style. With three categories, tab 0 is
            // highlighted and tabs 1 and 2 are not, matching the reset to page 0.
            self.updateTabStyle(tab, pos == 0)
        }

        fun setTabSelected(self: ImgStickerFragment, tab: TabLayout.Tab, selected: Boolean) { self.updateTabStyle(tab, selected) }
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId() = R.layout.fragment_img_sticker

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<ViewPager2>(R.id.vpCategory).setAdapter(adapter)
        // Keeps up to two pages on each side of the current one alive, so nearby categories are
        // not rebuilt while swiping.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).setOffscreenPageLimit(2)
        val self = this
        // The mediator is only created here. Attaching waits until categories exist, because
        // bindTab reads them.
        mediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbCategory), requireView().findViewById<ViewPager2>(R.id.vpCategory)) { tab, pos -> bindTab(self, tab, pos) }
    }


    override fun onCategoriesLoaded(categories: List<CategoryBean>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlImgSticker).finishRefresh()
        this.categories.clear()
        this.categories.addAll(categories)
        // Each load makes fresh fragments, replacing the previous set entirely.
        val fragments = this.categories.map { ImgStickerItemFragment().apply { category = it } }
        adapter.setFragments(fragments).notifyDataSetChanged()
        // Attaching builds the tabs from the adapter's item count, calling bindTab for positions 0
        // to size minus one.
        mediator?.attach()
        val self = this
        // Posted so the reset runs after the ViewPager has handled the data change. It jumps
        // without animation.
        requireView().findViewById<ViewPager2>(R.id.vpCategory).post { resetPage(self) }
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs without a custom view are left unstyled.
        val custom = tab.customView ?: return
        custom.findViewById<TextView>(R.id.tvTabItem).setTextColor(if (selected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode("")))
        // INVISIBLE rather than GONE keeps the indicator's space, so tab width does not change
        // when selection moves.
        custom.findViewById<View>(R.id.vTabItem).setVisibility(if (selected) View.VISIBLE else View.INVISIBLE)
    }
}
