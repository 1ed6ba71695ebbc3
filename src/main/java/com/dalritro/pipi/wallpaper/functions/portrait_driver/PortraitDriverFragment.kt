/*
 * Shows a tabbed pager of category pages for the portrait driver scene. initData asks the
 * presenter for categories, and initTopData, called back through HomeCategoryView, refills the
 * category list, builds one HomeItemFragment per category, feeds the pop-up layout its tabs and
 * attaches the TabLayoutMediator. The mediator calls configureTab for each position to inflate a
 * custom tab view tagged with its index, and the tab-selected listener reads that tag back to set
 * selectedCategory and to call initObserver on the page under the tab. The VIP entry icon is shown
 * or hidden from the session's VIP state, both in initView and whenever a DevicesLoginMessage
 * arrives on the EventBus, which is registered in lazyLoad and unregistered in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import kotlinx.android.synthetic.main.fragment_portrait_driver.*
import kotlinx.android.synthetic.main.tab_item_home_category.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSessionManager
import unnamed.ApiPaths
import unnamed.HomeCategoryPresenter
import unnamed.HomeCategoryView
import com.bumptech.glide.Glide
import unnamed.OnCategorySelectListener
import unnamed.StorageUtils2
import unnamed.VipDialogListener

class PortraitDriverFragment : BaseFragment(), HomeCategoryView {

    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Shared by configureTab, the tab listener and initTopData; both readers check an index
     * against its size before using it.
     */
    private val categories = ArrayList<CategoryBean>()

    private val viewPagerAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private var scene = FunctionScene.PORTRAIT_DRIVER
    private val presenter: HomeCategoryPresenter by lazy {
        HomeCategoryPresenter(this)
    }

    /**
     * Lines up index for index with categories, so a tab position is also an index into this list,
     * which currentTabFragment relies on.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    var selectedCategory: CategoryBean? = null

    companion object {
        /**
         * Lives in the companion object, so every instance shares it; it holds the last selected
         * tab position, which onHomeMoreClick hands to the category pop-up.
         */
        var currentTabPosition = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_portrait_driver

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        super.initListener()
        imgHomeMore.setOnClickListener {
            onHomeMoreClick()
        }
    }

    override fun initData() {
        super.initData()
        requestCategories()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Registering here rather than at creation means onVipStateChange receives messages only
        // after lazyLoad has run.
        EventBus.getDefault().register(this)
        viewPagerAdapter.setFragments(fragments)
    }

    override fun showOnNetView(errorCode: Int) {
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun initView() {
        super.initView()
        //设置VIEWPAGE适配器
        vpHome.adapter = viewPagerAdapter
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on swipe.
        vpHome.offscreenPageLimit = 2
        // 初始化Tab
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            configureTab(tab, position)
        }
        // 会员入口图标
        imgGrantVip.visibility = if (AppSessionManager.isVip()) View.GONE else View.VISIBLE
        Glide.with(this)
            .asGif()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(imgGrantVip)
    }

    override fun initObserver() {
        // If the selected position has no page yet, or the page is not a BaseFragment, nothing
        // happens.
        currentTabFragment()?.let {
            it.initObserver()
        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // 返回按钮
        imgBack.setOnClickListener { onBackClicked() }

        // 分类弹窗点击
        categoryPopLayout?.let { cp ->
            cp.withSelectListener(object : OnCategorySelectListener {
                override fun onSelect(position: Int) {
                    tbHome.selectTab(
                        tbHome.getTabAt(position)
                    )
                }
            })
        }

        // Tab 选中监听

        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view (configureTab returns early when there is no
                // category or no context) gets no category, style or observer update.
                if (tab.customView == null) return
                try {
                    // The tag is the position set in configureTab; a failed cast is swallowed and
                    // leaves selectedCategory unchanged, while a tag of 3 with only 3 categories
                    // sets it to null.
                    val catId = tab.customView?.tag as Int
                    selectedCategory = if (catId < categories.size) categories[catId] else null
                } catch (e: Exception) {
                }
                initObserver()
                updateTabStyle(tab, selected = true)
                currentTabPosition = tab.position
                onExtra()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, selected = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        imgGrantVip.setOnClickListener {
            showGrantVipDialog()
        }



        // Debounced so that rapid taps on the no-network view don't start several retries.
        ClickUtils.applySingleDebouncing(clNoNetRoot) {
            onNoNetRetry()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
       if (AppSessionManager.isVip()) {
           imgGrantVip.visibility =
               View.GONE
       } else {
           imgGrantVip.visibility =
               View.VISIBLE
       }
    }

    /**
     * Categories are refilled before the pages are built because attach() runs configureTab, which
     * reads them. An empty list keeps the previous selectedCategory.
     */
    override fun initTopData(categoryList: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        categories.clear()
        categories.addAll(categoryList)

        if (categoryList.isNotEmpty()) {
            selectedCategory = categoryList[0]
        }

        categoryPopLayout?.let {
            it.setTabs(categoryList)
        }

        fragments.clear()
        for (i in categoryList.indices) {
            fragments.add(
                HomeItemFragment().withCategory(categoryList[i])
                    .withScene(scene)
            )
        }
        viewPagerAdapter.setFragments(fragments).notifyDataSetChanged()
        // Must follow notifyDataSetChanged so the mediator creates tabs for the new page count.
        tabLayoutMediator?.attach()
    }

    override fun onExtra() {
        currentTabFragment()?.logClassName()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ================== 辅助方法 ==================

    private fun onHomeMoreClick() {
        categoryPopLayout.selectTab(currentTabPosition).show()
    }

    private fun onBackClicked() {
        requireActivity().onBackPressed()
    }

    private fun onNoNetRetry() {
        // Detached first because initData leads back to initTopData, which calls attach() again,
        // and TabLayoutMediator refuses to attach while already attached.
        tabLayoutMediator?.detach()
        initData()
    }

    private fun showGrantVipDialog() {
        StorageUtils2.showVipDialog(
            requireActivity(), VipViewCommon.VipParams(VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY), object : VipDialogListener {

            }
        )
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position >= categories.size) return
        if (context == null) return

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.tab_item_home_category, null)

        if (view != null) {
            val cat = categories[position]
            view.tvTabItem?.text = cat.categoryName
            // The position stored here is what the selection listener reads to find the matching
            // category.
            view.tag = position
            if (position == 0) {
                view.ivPrefix?.visibility = View.VISIBLE
                view.ivPrefix?.setImageResource(R.mipmap.ic_home_tab_hot)
            }
        }
        tab.customView = view
        // Position 0 starts with the selected style, matching the first tab being selected by
        // default.
        updateTabStyle(tab, position == 0)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        // A tab without a custom view is left unstyled.
        val v = tab.customView ?: return
        v.setBackgroundResource(
            if (selected) {
                R.drawable.bg_4768ff_fb53aa_c39
            } else {
                R.drawable.bg_transparent_c39_26ffffff_s2
            }
        )
    }

    private fun requestCategories() {
        presenter.getCategoryList(
            url = ApiPaths.Home.getCategoryPath()
        )
    }

    private fun currentTabFragment(): BaseFragment? {
        return try {
            val idx = tbHome.selectedTabPosition
            // Guards the window before initTopData fills fragments; any other exception yields
            // null too.
            if (idx >= fragments.size) return null
            fragments[idx] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }
}
