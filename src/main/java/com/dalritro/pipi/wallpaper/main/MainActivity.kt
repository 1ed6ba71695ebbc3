/*
 * Runs the app's main screen: a ViewPager2 of tab fragments driven by a TabLayout, with an extra
 * hair-change entry button. The list that collectFragments fills in initView is the one
 * initListener hands to the pager adapter, and TabLayoutMediator then builds one custom tab view
 * per page through bindTabView. Tab selection callbacks swap icons and text styling, store the
 * index in companion state, and notify BaseFragment pages. EventBus messages, registered in
 * initView and unregistered in onDestroy, switch pages by fragment class name or model code.
 * Companion fields are static, so other code can read them without holding an instance.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.base.vip.PayManager
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.setThrottleClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.AppContextHolder
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.HomeTabsProvider
import unnamed.OnResultCallback
import unnamed.PageEvent
import unnamed.PictureSelectorHelper
import unnamed.StringDecoder
import unnamed.TabBean

class MainActivity : BaseActivity() {
    /**
     * viewPager上挂载的Fragment
     */
    private val fragments:MutableList<Fragment> = mutableListOf()
    
    companion object {
    
        // Static flag. This class only sets it to true, in initView.
        private var isInitialized: Boolean = false
        
        // Static, so the value outlives one activity instance. Written by onTabSelected; read by
        // dispatchCurrentFragment on each onStart and by isFirstTab.
        private var currentTabIndex: Int = 0
        
        fun getCurrentTabIndex(): Int {
            return currentTabIndex
        }
        
        fun setInitialized(value: Boolean) {
            isInitialized = value
        }
        
        /**
         * 是否定位到了首页
         */
        fun isFirstTab(): Boolean {
            // Compares only the position, so it is true for whatever fragment sits at index 0.
            return getCurrentTabIndex() == 0
        }
        
        fun setCurrentTabIndex(value: Int) {
            currentTabIndex = value
        }
        
        
        /**
         * 是否处于onStart与onStop之间
         */
        var isStarted: Boolean = false
            set(value) {
                field = value
            }
        
        fun isInitialized(): Boolean {
            return isInitialized
        }
        
        /**
         * 开始指定意图启动类
         */
        fun start(context: Context, vm: () -> Intent = {Intent(context, MainActivity::class.java)}) {
            // The lambda builds the intent. The default targets MainActivity with no extras or
            // flags, so callers pass their own lambda to add them.
            val intent = vm.invoke()
            context.startActivity(intent)
        }
        
        
    }
    
    /**
     * Lazy, so HomeTabsProvider.getTabs() runs on first access and the same list, with the same
     * fragment instances, is reused by the tabs, the pager and the event handlers.
     */
    private val tabBeanList: ArrayList<TabBean> by lazy { HomeTabsProvider.getTabs() }
    private val popHelper = MainPopHelper(this)
    
    /**
     * 当前选中的tab名称
     */
    private var currentTabName: String? = null
    
   
    /**
     * 页面显示时上报事件
     */
    private fun reportPageShow() {
        // Runs on every onStart. The install check picks which encoded value is sent as the last
        // event parameter.
        val isInstall = PayManager.isTargetAppInstalled()
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (isInstall) "" else "")
            )
        )
    }
    
    private fun syncTabFromActivity(context: MainActivity) {
        // Only forwards to syncTabSelection on the given instance; initListener calls it from a
        // posted runnable.
        context.syncTabSelection()
    }
    
    private fun bindTabView(context: MainActivity, tab: TabLayout.Tab, position: Int) {
        // position is the pager index supplied by TabLayoutMediator, used directly as an index
        // into the tab list.
        val item = context.getTabBeans()[position]
        val customView =
            LayoutInflater.from(context).inflate(R.layout.main_tab_item, null)
        val tvTabIcon = customView.findViewById<ImageView>(R.id.main_iv_item_icon)
        val tvTabTitle = customView.findViewById<TextView>(R.id.main_tv_item_name)
        
        tvTabIcon.setImageResource(item.iconRes)
        tvTabTitle.text = item.title
        // Storing the TabBean in the tag lets the selection callbacks and onStart get the bean
        // back from the tab's view without an index lookup.
        customView.tag = item
        
        tab.customView = customView
        
        // 首个tab为选中样式，其余为未选中样式
        val textColor = if (AppSessionManager.isAccountVerified()) {
            when (position) {
                0 -> {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                    
                }
                
                else -> {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                }
            }
        } else {
            when (position) {
                0 -> {
                    tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    Color.WHITE
                }
                
                else -> {
                    tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    Color.parseColor(StringDecoder.decode(""))
                }
            }
        }
        
        tvTabTitle.setTextColor(textColor)
    }
    
    private fun getTabBeans() = tabBeanList
    
    /**
     * 选中MainFragment所在的Tab
     */
    private fun selectMainFragmentTab(context: MainActivity) {
        // -1 means no tab holds a MainFragment, and then nothing is selected or reset.
        var mainIndex = -1
        
        // 从 TabBean 列表中查找 MainFragment 的索引
        for (i in context.getTabBeans().indices) {
            if (context.getTabBeans()[i].fragment is MainFragment) {
                mainIndex = i
                break
            }
        }
        
        if (mainIndex >= 0) {
            // 如果找到了，选中对应的 Tab
            val tab =
                context.findViewById<TabLayout>(R.id.tabLayout).getTabAt(mainIndex)
            // getTabAt returns null for an index past the tab count, and then select is skipped.
            tab?.select()
            
            
            
            val mainFragment = context.getTabBeans()[mainIndex].fragment as? MainFragment
            // After the outer tab is chosen, MainFragment is also sent back to its own first inner
            // tab.
            mainFragment?.resetToFirstTab()
        }
    }
    
    
    private fun dispatchCurrentFragment() {
        // Any exception, such as a stored index beyond the tab list, is printed and swallowed so
        // onStart continues.
        try {
            val fragment = getTabBeans()[currentTabIndex].fragment
            fragment?.let {
                dispatchFragment(it)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    
    private fun dispatchFragment(fragment: Fragment) {
        // Fragments that are not BaseFragment are skipped. initObserver runs again on each tab
        // selection and each onStart.
        if (fragment is BaseFragment) {
            fragment.initObserver()
        }
    }
    
    private fun collectFragments() {
        // Tabs with a null fragment are skipped, so this list can be shorter than the tab list.
        getTabBeans().forEach {
            it.fragment?.let { f ->
                fragments.add(f)
            }
        }
    }
    
    private fun setCurrentTabName(context: MainActivity, value: String?) {
        context.currentTabName = value
    }
    
    private fun onPictureSelectorReady(context: MainActivity) {
        context.initPictureSelector()
    }
    
    private fun dispatchFragmentForActivity(context: MainActivity, fragment: Fragment) {
        // 将 fragment 分发给 MainActivity
        context.dispatchFragment(fragment)
    }
   
    private fun initPictureSelector() {
        // When a picture is chosen, it routes to a decoded path with the LocalMedia as a
        // parcelable extra under a decoded key. Cancel does nothing. Each verified click on
        // vChangeHair runs this setup again.
        PictureSelectorHelper.init(this, object : OnResultCallback {
            override fun onResult(localMedia: LocalMedia) {
                ARouter.getInstance().build(StringDecoder.decode("")).withParcelable(
                    StringDecoder.decode(""),
                    localMedia
                ).navigation()
                
            }
            
            override fun cancel() {
            
            }
        })
    }
    
    /**
     * Returns the live list that the adapter also holds, typed as read-only.
     */
    fun getFragments(): List<Fragment> {
        return fragments
    }
    
    fun syncTabWhenReady() {
        val context = this
        // Posting waits until the TabLayout has handled its queued work, so the mediator's tabs
        // exist when the lookup runs.
        findViewById<TabLayout>(R.id.tabLayout).post {
            selectMainFragmentTab(context)
        }
    }
    
    
    /**
     * 同步Tab选中逻辑
     */
    private fun syncTabSelection() {
        // Log text is a decoded prefix followed by the index.
        val logLabel = StringBuilder(StringDecoder.decode(""))
        val lastFragmentIndex =
            HomeTabsProvider.findLastFragmentIndex(getTabBeans())
        logLabel.append(lastFragmentIndex)
        Tag.log(logLabel.toString())
        val tab =
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(lastFragmentIndex)
        tab?.select()
        
    }
    
    override fun getLayoutId(): Int = R.layout.activity_main
    override fun initView() {
        setInitialized(true)
        // Must run before the adapter is built from fragments in initListener, or the pager would
        // start with no pages.
        collectFragments()
        I2VHelper.init()
        // Paired with unregister in onDestroy. The three @Subscribe handlers below run on the main
        // thread.
        EventBus.getDefault().register(this)
    }
    
    override fun initData() {
        super.initData()
        findViewById<View>(R.id.vChangeHair).setThrottleClickListener {
            // Verified accounts go straight to the picture selector. Others hide the hint image if
            // it is showing and open HairChangeDetailAct.
            if (AppSessionManager.isAccountVerified()) {
                onPictureSelectorReady(this)
                return@setThrottleClickListener
            }
     
            if (findViewById<ImageView>(R.id.imgChangeHairHint).visibility == View.VISIBLE) {
                findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.GONE
            }
            HairChangeDetailAct.start(this@MainActivity, PageTag(StringDecoder.decode("")))
        }
    }
    
    override fun initListener() {
        // The entry is hidden only when the account is verified and the user id differs from the
        // decoded value; otherwise it is shown.
        findViewById<LinearLayout>(R.id.llChangeHair).visibility =
            if (AppSessionManager.isAccountVerified() && AppConfig2.getUserId() != StringDecoder.decode("")) View.GONE else View.VISIBLE
        
        findViewById<ViewPager2>(R.id.viewPager).adapter =
            ViewPagerFragmentAdapter(this).setFragments(fragmentList = fragments)
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled =
            false // 关闭滑动切换
        // With swiping disabled, pages change only through setCurrentItem from tab selection or
        // the event handlers.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 10 //最多缓存10个Fragment
        
        // 绑定ViewPager2与TabLayout
        val context = this
        // The mediator calls bindTabView once per adapter position when attached.
        val tabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab: TabLayout.Tab, position: Int ->
            bindTabView(context, tab, position)
        }
        
        // Registered before attach, so selections made while tabs are populated reach this
        // listener.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Ignores tabs whose view has not been bound yet, since the code below reads the
                // TabBean from that view's tag.
                if (tab.customView == null) return
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab.position, false)
                val index = tab.position
                // Stored statically so onStart can re-dispatch the same fragment later.
                setCurrentTabIndex(index)
                val selectedTabBean: TabBean =
                    tab.customView?.tag as TabBean
                val fragment = selectedTabBean.fragment
                fragment?.let {
                    val context = this@MainActivity
                    if (it is BaseFragment) {
                        // A BaseFragment first gets onSelected, then initObserver through
                        // dispatchFragmentForActivity.
                        it.onSelected()
                    }
                    context.dispatchFragmentForActivity(this@MainActivity, it)
                }
                val tabName =
                    tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                // If the title view is missing, calling toString on null stores the text "null".
                setCurrentTabName(this@MainActivity, tabName?.text.toString())
                // 更新被选中的图标
                val selectedIcon = tab.customView?.findViewById<ImageView?>(R.id.main_iv_item_icon)
                selectedIcon?.setImageResource(selectedTabBean.selectedIconRes)
                val textColor = if (AppSessionManager.isAccountVerified()) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                } else {
                    Color.WHITE
                }
                
                // 设置选中Tab的文本颜色
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(
                    textColor
                )
                
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                
                // 处理Fragment可见性
                val selectedFragment = selectedTabBean.fragment
                // Only HomeFragment and MineFragment are told about visibility, through direct
                // onHiddenChanged calls; other fragments get no call.
                when (selectedFragment) {
                    is HomeFragment, is MineFragment -> {
                        selectedFragment?.onHiddenChanged(false)
                    }
                    
                    else -> {
                    }
                }
                
                
            }
            
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Restores the unselected icon and the color scheme bindTabView used, based on the
                // same verification check.
                val tabBean =
                    tab.customView?.tag as TabBean
                // 恢复未选中的图标和文字颜色
                val unselectedIcon =
                    tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                unselectedIcon?.setImageResource(tabBean.iconRes)
                
                val textColor = if (AppSessionManager.isAccountVerified()) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                } else {
                    Color.parseColor(StringDecoder.decode(""))
                }
                
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTextColor(textColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    ?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                
                // 处理Fragment隐藏逻辑
                val refreshedWrapBean = tabBean.fragment
                // Mirrors onTabSelected: the same two fragment types get onHiddenChanged(true).
                when (refreshedWrapBean) {
                    is HomeFragment,
                    is MineFragment -> {
                        refreshedWrapBean?.onHiddenChanged(true)
                    }
                    
                    else -> {
                    }
                }
            }
            
            override fun onTabReselected(tab: TabLayout.Tab) {
            
            }
        })
        tabLayoutMediator.attach()
        // 默认选中index = 0的Tab
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
        
        val context2 = this
        // Runs after the default selection of tab 0, so the index from findLastFragmentIndex wins
        // when it is valid.
        findViewById<ViewPager2>(R.id.viewPager).post {
            this.syncTabFromActivity(context2)
        }
    }
    
    
    override fun onBackPressed() {
        // super is not called, so back does not finish the activity here; popHelper decides what
        // happens.
        popHelper.showPopByState(this)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.log(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
        
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this)
    }
    
    
    override fun onStart() {
        super.onStart()
        // True from here until onStop sets it back.
        isStarted = true
        dispatchCurrentFragment()
        reportPageShow()
        // selectedTabPosition is -1 when nothing is selected, and getTabAt(-1) returns null, so
        // the re-notify is skipped.
        val i = findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)
        val currentItem = tab?.customView?.tag
        // Only HomeFragment is re-notified on start; MineFragment is not.
        if (currentItem is TabBean && currentItem.fragment is HomeFragment) {
            (currentItem.fragment as HomeFragment).onHiddenChanged(false)
        }
    }
    
    
    override fun onStop() {
        super.onStop()
        isStarted = false
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Runs on every gain of window focus, including returning from dialogs.
            AppContextHolder.showFloatView(this)
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // false keeps MainActivity itself and finishes activities above it. The PageEvent posted
        // next is handled by this class's own PageEvent subscriber.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(
            PageEvent(MainFragment::class.java.name)
        )
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: PageEvent) {
        // Index of the first tab whose fragment class name matches; -1 means no match and the
        // event is ignored.
        val clazz = getTabBeans().indexOfFirst {
            it.fragment?.javaClass?.name == message.className
        }
        if (clazz >= 0) {
            // The mediator's page callback then selects the matching tab, so onTabSelected runs
            // its usual styling and dispatch.
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(clazz, false)
            val mainFragment =
                getTabBeans()[clazz].fragment as? MainFragment
            // The scene is only forwarded when the target page is a MainFragment.
            mainFragment?.selectTabByScene(message.scene)
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        // Two decoded model codes map to pages 0 and 1; any other code leaves the page unchanged.
        // The category message is reposted in every case.
        if (message.modelCode == StringDecoder.decode("")) {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
        } else if (message.modelCode == StringDecoder.decode("")) {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        }
        
        EventBus.getDefault().post(
            SelectHomeListCategoryMessage(
                message.modelCode,
                message.categoryId
            )
        )
    }
    
    
}
