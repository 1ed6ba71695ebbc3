/*
 * Shows a paged home screen of content categories for one function scene. initData asks the
 * presenter to load categories from the scene's API path, and the presenter answers through
 * onCategoriesLoaded or showNoNet. On load, one HomeItemFragment per category goes into the
 * ViewPager2 adapter, and a TabLayoutMediator inflates a custom tab view for each page. Tab
 * selection, page changes and becoming unhidden all refresh or observe the current page's
 * fragment. A sticky EventBus message can ask to jump to a category by code; if categories are not
 * loaded yet, it waits in pendingMessage until loading finishes.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiPaths
import unnamed.CategorySelectListener
import unnamed.HomeEvent
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.StringDecoder

class HomeFragment : BaseFragment(), HomeView {

    // 缓存ViewPager适配器
    private val pagerAdapterLazy = lazy { ViewPagerFragmentAdapter(this) }

    // 懒加载Presenter
    private val presenterLazy = lazy { HomePresenter(this) }

    /**
     * Read by loadForScene and passed to every HomeItemFragment, so it must be set before
     * categories load; UNKNOWN falls back to the video face change path.
     */
    private var functionScene = FunctionScene.UNKNOWN
    private var categories = ArrayList<CategoryBean>()
    private var fragments: MutableList<Fragment> = ArrayList()
    // 是否当前可见
    private var isVisibleToUser = false
    // 当前选中的ViewPager页面位置
    private var currentPage = -1
    /**
     * This fragment's index in the outer tabs; initObserver compares it with
     * MainFragment.currentTabIndex.
     */
    private var selectedPosition = -1
    /**
     * Set to the first category on load, then to the category at the selected tab's tag; null when
     * the tag is beyond the category list.
     */
    var selectedCategory: CategoryBean? = null
    /**
     * A category jump request that has not been applied yet; onCategoriesLoaded uses it to choose
     * the starting page instead of page 0.
     */
    private var pendingMessage: SelectHomeListCategoryMessage? = null
    /**
     * Created in initView, attached only after the adapter has pages, and detached before a retry
     * reloads data.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home
    }

    fun getFunctionScene(): FunctionScene {
        return functionScene
    }

    /**
     * Returns this so calls can be chained, e.g. setFunctionScene(scene).setSelectedPosition(1).
     */
    fun setFunctionScene(scene: FunctionScene): HomeFragment {
        functionScene = scene
        return this
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(position: Int): HomeFragment {
        selectedPosition = position
        return this
    }

    fun refresh() {
    }


    /********************************************* Presenter 相关方法 ********************************************/

    private fun getPresenter(): HomePresenter {
        return presenterLazy.value
    }
    
    /********************************************* View 相关方法 **********************************************/

    override fun initView() {
        super.initView()
        // ViewPager配置
        requireView().findViewById<ViewPager2>(R.id.vpHome).apply {
            adapter = getPagerAdapter()
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
        }

        // Tab配置
        tabMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position ->
            configureTab(tab, position)
        }
    }

    override fun initListener() {
        super.initListener()

        // 更多按钮点击
        requireView().findViewById<ImageView>(R.id.imgHomeMore).setOnClickListener {
            onMoreClick()
        }
    }

    override fun initData() {
        super.initData()
        // 根据功能场景加载数据
        loadForScene()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Registering here delivers any pending sticky SelectHomeListCategoryMessage at once;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        getPagerAdapter().setFragments(fragments)
    }

    override fun initObserver() {
        // Only the home fragment whose position matches the outer selected tab forwards the call,
        // so hidden siblings do not start observing.
        if (MainFragment.currentTabIndex == selectedPosition) {
            getCurrentBaseFragment()?.initObserver()
        }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        
        // 设置分类选择监听器
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.withSelectListener(object : CategorySelectListener {
            override fun onSelect(position: Int) {
                requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectTab(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).getTabAt(position))
            }

        })

        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : OnTabSelectedListener{
            override fun onTabSelected(tab: Tab) {
                if (tab.customView == null){
                    return
                }

                try {
                    // The tag is the page index stored by configureTab; a missing or non-Int tag
                    // throws, the catch swallows it, and selectedCategory keeps its old value.
                    // With tag 3 and five categories, selectedCategory becomes categories[3].
                    val position = tab.customView?.tag as Int

                    selectedCategory = if (position < this@HomeFragment.categories.size){
                        this@HomeFragment.categories[position]
                    }else{
                        null
                    }
                }catch (e:Exception){

                }
                initObserver()
                setTabSelectedBackground(tab, true)
                // Stored in the shared companion field so onMoreClick can preselect the same entry
                // in the pop-up list.
                HomeFragment.setHomeTabPosition(tab.position)
                onExtra()
            }

            override fun onTabUnselected(tab: Tab) {
                setTabSelectedBackground(tab, false)
            }

            override fun onTabReselected(tab: Tab) {

            }

        })

        // ViewPager页面变化监听
        requireView().findViewById<ViewPager2>(R.id.vpHome).registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Refreshes only when the page really changed. Swiping from page 0 to 1 gives
                // currentItem 1 against currentPage 0, so it refreshes if visible and stores 1;
                // later state changes on page 1 do nothing.
                if (requireView().findViewById<ViewPager2>(R.id.vpHome).currentItem != currentPage) {
                    if (isVisibleToUser) {
                        refreshCurrentItem()
                    }
                    currentPage = requireView().findViewById<ViewPager2>(R.id.vpHome).currentItem
                }
            }
        })

        // 无网络重试点击
        ClickUtils.applySingleDebouncing(requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot)) {
            onNoNetRetryClick()
        }
    }

    override fun onCategoriesLoaded(data: ArrayList<CategoryBean>) {
        // A successful load hides the no-network panel that showNoNet revealed.
        view?.findViewById<ViewGroup>(R.id.clNoNetRoot)?.visibility = View.GONE
        categories.clear()
        categories.addAll(data)
        
        // An empty result leaves selectedCategory as it was.
        if (data.isNotEmpty()) {
            selectedCategory = data[0]
        }
        
        // 设置标签列表
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(data)

        // 创建Fragment列表
        for (i in data.indices) {
            // Only the first category's page gets a banner.
            fragments.add(
                HomeItemFragment().withCategory(data[i])
                    .withScene(functionScene)
                    .withBanner(i == 0)
            )
        }

        // 更新适配器并绑定TabLayout
        getPagerAdapter().setFragments(fragments).notifyDataSetChanged()
        // Attaching makes the mediator build one tab per adapter item through configureTab, so it
        // has to follow the adapter update.
        tabMediator?.attach()
        
        // Posted so the jump runs after the ViewPager2 has laid out its new pages.
        requireView().findViewById<ViewPager2>(R.id.vpHome).post {
            // 检查是否有待处理的分类定位事件
            pendingMessage?.let { message ->
                val targetPosition = data.indexOfFirst { it.categoryCode == message.categoryCode }
                // A code with no matching category leaves the pager where it is, and
                // pendingMessage is not cleared here.
                if (targetPosition != -1) {
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(targetPosition, false)
                    currentPage = targetPosition
                }
            }
            
            // 如果没有待处理的分类定位事件，默认选择第一个
            if (pendingMessage == null) {
                requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
                currentPage = 0
            }
            
            // 如果当前Fragment可见，立即刷新当前页面
            if (isVisibleToUser) {
                refreshCurrentItem()
            }
        }
    }

    override fun showNoNet(code: Int) {
        view?.findViewById<ViewGroup>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }

    /********************************************* 其他 相关方法 **********************************************/

    override fun onExtra() {
        getCurrentBaseFragment()?.logClassName()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }



    /**
     * 隐藏状态变化时的处理
     * @param hidden 是否隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            isVisibleToUser = false
        } else {
            isVisibleToUser = true
            refreshCurrentItem()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HomeEvent){

    }

    /**
     * 处理切换模块界面逻辑
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // 清理EventBus粘性事件避免重复处理
        EventBus.getDefault().removeStickyEvent(message)
        
        Tag.defaultTag(StringDecoder.decode(""))
        // 验证当前功能场景是否匹配（通过modelCode判断）
        val currentModelCode = when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
            FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
            else -> null
        }
        
        // 只有当modelCode匹配时才处理
        if (message.modelCode == null || message.modelCode == currentModelCode) {
            // 保存待处理的消息
            pendingMessage = message
            
            // 查找目标分类位置
            val targetPosition = categories.indexOfFirst { it.categoryCode == message.categoryCode }
            if (targetPosition != -1) {
                // 通过ViewPager post执行滚动
                view?.findViewById<ViewGroup>(R.id.vpHome)?.post {
                    requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(targetPosition, false)
                    // The request is done once the pager has moved.
                    pendingMessage = null
                }
            }
        }
    }

    /**
     * 获取当前选中的Fragment
     */
    private fun getCurrentBaseFragment(): BaseFragment? {
        return try {
            // The index comes from the tab layout, not the pager. With no tab selected it is -1,
            // fragments[-1] throws, and the catch returns null.
            val selectedIndex = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            if (selectedIndex < fragments.size) {
                fragments[selectedIndex] as? BaseFragment
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 刷新当前Fragment数据
     */
    private fun refreshCurrentItem() {
        try {
            // No view yet means nothing to refresh.
            val currentItem = view?.findViewById<ViewPager2>(R.id.vpHome)?.currentItem ?: return
            // Guards against a pager position past the adapter's items while pages are being
            // replaced.
            if (currentItem >= getPagerAdapter().itemCount) return
            
            // The fragment is requested from the adapter for the pager's current index, and only a
            // HomeItemFragment is refreshed.
            val fragment = getPagerAdapter().createFragment(currentItem)
            val currentFragment = fragment as? HomeItemFragment ?: return
            
            currentFragment.refreshData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载数据 - 根据当前功能场景选择参数
     */
    private fun loadForScene() {
        // Maps the scene to the category request path; any scene without its own branch uses the
        // video face change path.
        val path = when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> ApiPaths.Scene.videoFaceChange()
            FunctionScene.IMG_FACE_CHANGE -> ApiPaths.Scene.imgFaceChange()
            FunctionScene.MIX_VIDEO_IMG -> ApiPaths.Scene.mixVideoImg()
            else -> ApiPaths.Scene.videoFaceChange()
        }
        getPresenter().load(path)
    }

    /**
     * 配置Tab样式 - 获取Tab自定义布局并设置分类名称
     * @param tab Tab对象
     * @param position Tab位置
     */
    private fun configureTab(tab: Tab, position: Int) {
        // The mediator can ask for a position beyond the loaded categories, and inflating needs a
        // context.
        if (position >= categories.size || context == null) return
        
        val tabView = LayoutInflater.from(context).inflate(R.layout.tab_item_home_category, null)?.apply {
            val categoryData = categories[position]
            findViewById<TextView>(R.id.tvTabItem)?.text = categoryData.categoryName
            
            // 设置Tab位置标识
            tag = position
            
            // 设置前缀图标（只有第一个Tab显示）
            if (position == 0) {
                findViewById<ImageView>(R.id.ivPrefix)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPrefix)?.setImageResource(R.mipmap.ic_home_tab_hot)
            }
        }
        
        // 设置Tab自定义视图
        tab.customView = tabView
        
        // 设置默认选中状态（第一个Tab为选中状态）
        setTabSelectedBackground(tab, position == 0)
    }

    /**
     * 设置Tab选中/未选中背景样式
     * @param tab Tab对象
     * @param isSelected 是否选中
     */
    private fun setTabSelectedBackground(tab: Tab, isSelected: Boolean) {
        // Tabs without a custom view keep their background unchanged.
        tab.customView?.apply {
            setBackgroundResource(
                if (isSelected) R.drawable.bg_4768ff_fb53aa_c39
                else R.drawable.bg_transparent_c39_26ffffff_s2
            )
        } ?: return
    }

    /**
     * 更多按钮点击事件 - 显示分类下拉列表面板
     */
    private fun onMoreClick() {
        // Opens the category panel with the last selected home tab highlighted.
        requireView().findViewById<CategoryPopLayout>(R.id.categoryPopLayout).selectTab(homeTabPosition).show()
    }

    /**
     * 无网络重试点击 - 重新加载首页数据
     */
    private fun onNoNetRetryClick() {
        // 先解除TabLayoutMediator绑定，再重新加载
        tabMediator?.detach()
        // Detaching first lets onCategoriesLoaded attach the mediator again, since
        // TabLayoutMediator throws if attach is called while already attached.
        initData()
    }

    /**
     * 获取ViewPager适配器
     */
    private fun getPagerAdapter(): ViewPagerFragmentAdapter = pagerAdapterLazy.value

    /********************************************* 伴生对象 **********************************************/

    companion object {
        /**
         * A static value shared by all HomeFragment instances; it holds the tab index from the
         * last onTabSelected call in any of them.
         */
        private var homeTabPosition = 0

        fun setHomeTabPosition(position: Int) {
            homeTabPosition = position
        }

        fun getHomeTabPosition(): Int {
            return homeTabPosition
        }

        /**
         * True when the last selected home tab is the first one, or when no tab has been selected
         * yet.
         */
        fun isFirstTab(): Boolean {
            return getHomeTabPosition() == 0
        }
    }
}
