/*
 * Hosts a three-page "my works" screen: a ViewPager2 fed by ViewPagerFragmentAdapter, joined to a
 * tab layout through TabLayoutMediator, which builds a custom view for each tab. initView fills
 * the shared fragments list, and initListener hands that same list to the adapter. The selected
 * tab position is then used as an index into the list to find the current page for analytics,
 * observer setup and edit mode. The edit button and a cover view toggle the pages' edit state, and
 * swiping between pages is locked while the cover is shown. Leaving through close or back may also
 * launch MainActivity, depending on the launch intent.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.IntentChecker
import unnamed.StringDecoder

class MineWorkAct : BaseActivity() {

    companion object {

        /**
         * Launches the screen with a plain intent that carries no extras or flags.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }
    }

    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Tab titles in the same order as fragments; the mediator only labels positions below this
     * list's size.
     */
    private val tabs by lazy {
        arrayListOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }
    /**
     * Filled once in initView, and its order fixes the tab positions: 0 is video face change, 1 is
     * image face change, 2 is the I2V page.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    /**
     * Logs the close with the current page's scene, then goes back, which may also start
     * MainActivity.
     */
    private fun onCloseClick(activity: MineWorkAct, v: View?) {
        // 获取当前 Fragment 的 scene
        val currentFragment = activity.getCurrentFragment()
        // Falls back to UNKNOWN when no MineWorkFragment is current, and the tracked click value
        // is then chosen without calling sceneParam.
        val scene = currentFragment?.getScene() ?: FunctionScene.UNKNOWN
        
        EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
            eventPosition = StringDecoder.decode(""),
            analysisEventName = StringDecoder.decode(""),
            goodsId = StringDecoder.decode(""),
            goodsName = StringDecoder.decode(""),
            functionClick = if (scene == FunctionScene.UNKNOWN) StringDecoder.decode("") else EventParamBuilder.sceneParam(scene)
        ))
        
        activity.onBackPressed()
    }
    
    /**
     * 仅在 I2V 标签下记录埋点
     */
    private fun trackCurrentPage() {
        try {
            // Only the I2V page produces this page-view event; the other tabs return without
            // logging.
            if (!isI2vTabSelected()) return
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                eventPosition = StringDecoder.decode(""),
                analysisEventName = StringDecoder.decode(""),
                goodsName = StringDecoder.decode(""),
                functionClick = StringDecoder.decode("")
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 根据当前 Tab 索引获取对应的 Fragment
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            // selectedTabPosition is -1 when no tab is selected. That value passes the size check
            // below, but the list access then throws, and the catch turns it into null.
            val currentPosition = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if (currentPosition < fragments.size) {
                // as? gives null when the page at this index is not a MineWorkFragment, so callers
                // must handle null.
                fragments[currentPosition] as? MineWorkFragment
            } else null
        } catch (e: Exception) {
            null
        }
    }

    private fun onCoverClick(v: View) {
        ToastUtils.showShort(StringDecoder.decode(""))
    }


    override fun onBackPressed() {
        // Finishes the normal back handling first, then decides from the launch intent whether to
        // reopen the main screen.
        super.onBackPressed()
        if (IntentChecker.shouldReturnToMain(intent)) {
            MainActivity.start(this)
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible again, so the visible page re-registers its
        // observers after returning from another screen.
        getCurrentFragment()?.initObserver()
        
        trackCurrentPage()
    }

    override fun initListener() {
        super.initListener()
        adapter.setFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With three pages, a limit of 2 keeps every page within reach of the selected one, so all
        // fragments stay created while the user switches tabs.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        val tabLayoutMediator = TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            if (position < tabs.size) {
                // Inflated without a parent, so rootView is the inflated view itself, and lookups
                // through it search the tab item layout.
                val inflate = LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)
                if (inflate != null) {
                    inflate.rootView.findViewById<TextView>(R.id.tvTabItem).text = tabs[position]
                    // The tag records the tab's position on its custom view.
                    inflate.tag = position
                    // Position 0 is styled as selected up front because the tab listener only
                    // restyles tabs on later selection changes.
                    if (position == 0) {
                        inflate.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ContextCompat.getColor(this, R.color.white))
                        inflate.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE

                    } else {
                        inflate.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.decode("")))
                        inflate.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE

                    }
                }
                tab.customView = inflate
            }
        }
        // attach() creates the tabs from the adapter and runs the callback above for each
        // position.
        tabLayoutMediator.attach()
    }
    
    /**
     * 判断当前选中的是否是 I2V 的 TAB
     */
    private fun isI2vTabSelected(): Boolean {
        val currentPosition = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
        // Callers wrap this check in try blocks, because a position of -1 passes this guard and
        // the list access then throws.
        if (currentPosition >= fragments.size) return false
        return fragments[currentPosition] is MineWorkI2VFragment
    }
    
    /**
     * 更新编辑模式（仅针对 I2V 标签）
     */
    private fun updateEditMode() {
        try {
            if (!isI2vTabSelected()) return
            
            val currentPosition = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            // The cast succeeds because isI2vTabSelected just confirmed the page type at this same
            // position.
            val fragment = fragments[currentPosition] as MineWorkI2VFragment
            
            val hasItems = fragment.hasItems()
            
            // With items, the cover is hidden and swiping is allowed. With no items, the cover
            // blocks the pager and swiping is disabled. The fragment list is refreshed in both
            // cases.
            if (hasItems) {
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                    eventPosition = StringDecoder.decode(""),
                    analysisEventName = StringDecoder.decode(""),
                    goodsId = StringDecoder.decode(""),
                    goodsName = StringDecoder.decode(""),
                    functionClick = StringDecoder.decode("")
                ))
            } else {
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                    eventPosition = StringDecoder.decode(""),
                    analysisEventName = StringDecoder.decode(""),
                    goodsId = StringDecoder.decode(""),
                    goodsName = StringDecoder.decode(""),
                    functionClick = StringDecoder.decode("")
                ))
            }
            
            fragment.refreshList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 编辑按钮点击处理
     */
    private fun onEditClick(activity: MineWorkAct, v: View?) {
        // 先更新编辑模式状态
        activity.updateEditMode()
        
        // Stops here whenever getCurrentFragment yields null, so the scene toggle below only runs
        // for a MineWorkFragment.
        val currentFragment = activity.getCurrentFragment() ?: return
        val scene = currentFragment.getScene()
        
        // The cover and swipe lock follow the fragment's reported state. When isEditing() is
        // false, the cover is shown over the pager, swipes are blocked, and taps on the cover
        // reach onCoverClick's toast.
        if (currentFragment.isEditing()) {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                eventPosition = StringDecoder.decode(""),
                analysisEventName = StringDecoder.decode(""),
                goodsId = StringDecoder.decode(""),
                goodsName = StringDecoder.decode(""),
                functionClick = EventParamBuilder.sceneParam(scene)
            ))
            
            activity.findViewById<View>(R.id.vCover).visibility = View.GONE
            activity.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
            activity.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
            currentFragment.setEditMode(true)
        } else {
            EventTracker5.trackEvent(StringDecoder.decode(""), EventTracker5.buildEventJson(
                eventPosition = StringDecoder.decode(""),
                analysisEventName = StringDecoder.decode(""),
                goodsId = StringDecoder.decode(""),
                goodsName = StringDecoder.decode(""),
                functionClick = EventParamBuilder.sceneParam(scene)
            ))
            
            activity.findViewById<View>(R.id.vCover).visibility = View.VISIBLE
            activity.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
            activity.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
            currentFragment.setEditMode(false)
        }
    }
    
    /**
     * 显示编辑按钮
     */
    fun showEditButton() {
        // Public so other components can reveal the edit button; no code here hides it again.
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }

    override fun initView() {
        super.initView()
        // Each MineWorkFragment gets its scene before it is added, so getScene() returns a fixed
        // value per tab for analytics.
        fragments.add(MineWorkFragment().apply { setScene(FunctionScene.VIDEO_FACE_CHANGE) })
        fragments.add(MineWorkFragment().apply { setScene(FunctionScene.IMG_FACE_CHANGE) })
        fragments.add(MineWorkI2VFragment())
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(this, it)
        }
        findViewById<View>(R.id.vCover).setOnClickListener {
            onCoverClick(it)
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            onEditClick(this, it)
        }
        // Restyles the custom tab views when the selection changes, keeping the look set up by the
        // mediator consistent: white text and a visible marker for the selected tab.
        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are skipped; that happens when a position lies beyond
                // the titles list.
                tab.customView ?: return
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTabItem).setTextColor(
                        ContextCompat.getColor(
                            this@MineWorkAct, R.color.white
                        )
                    )
                }
                
                // Every selection logs the I2V page view if it applies, then re-initialises
                // observers for the newly shown page.
                trackCurrentPage()
                
                getCurrentFragment()?.initObserver()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView ?: return
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }


}
