/*
 * Hosts a two-page pager of HomeFragment instances, one for each function scene, linked to a tab
 * bar with custom tab views. It also shows a VIP badge to non-VIP users, which opens a grant
 * dialog. Setup runs in stages: lazyLoad builds the adapter and subscribes to EventBus, initView
 * wires the pager and builds the mediator, and initData fills the pages and attaches the mediator.
 * onExtra and initObserver calls are passed on to the page under the selected tab.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.layout_fragment_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSessionManager
import com.bumptech.glide.Glide
import unnamed.StorageUtils2
import unnamed.StringDecoder
import unnamed.VipDialogListener

/**
 * 主页 - Fragment 容器
 */
class MainFragment : BaseFragment() {
    private val tabTitles = arrayListOf(
        StringDecoder.曓嚫曓嚫曓(""),
        StringDecoder.曓嚫曓嚫曓(""),
    )
    /**
     * The order matches tabTitles and tab positions; getCurrentBaseFragment and selectTabByScene
     * look pages up by that position.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    private var selectedMedia: LocalMedia? = null

    /**
     * Created in lazyLoad and read by initView, so lazyLoad has to run first.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    /**
     * Built in initView and attached in setupFragments, so initView has to run before initData.
     */
    lateinit var tabMediator: TabLayoutMediator

    companion object {
        /**
         * Shared by all instances, and updated only when a tab that has a custom view is selected.
         */
        var currentTabIndex = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Paired with the unregister in onDestroy; without it onVipStateChange never receives
        // messages.
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    fun resetToFirstTab() {
        // Switches without animation, and refreshes the first page only when it holds the video
        // face-change scene.
        vpHome.setCurrentItem(0, false)
        (fragments[0] as? HomeFragment)?.let {
            if (it.getFunctionScene() == FunctionScene.VIDEO_FACE_CHANGE) {
                it.refresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        // The message body is not read; the VIP state is queried again on each message.
        if (AppSessionManager.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }
    }

    /**
     * 获取当前选中 Tab 对应的 BaseFragment
     */
    private fun getCurrentBaseFragment(): BaseFragment? {
        return try {
            // When no tab is selected this is -1, which passes the size check and makes the list
            // lookup throw; the catch turns that into null.
            val position = tbHome.selectedTabPosition
            if (position >= fragments.size) null
            else fragments[position] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 创建 Fragment 列表（每个 Tab 独立实例）
     */
    private fun setupFragments() {
        fragments.apply {
            // Clearing first stops a retry from adding a second pair of pages.
            clear()
            // ✅ 每个 Tab 使用独立的 HomeFragment 实例
            add(HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setSelectedPosition(0))
            add(HomeFragment().setFunctionScene(FunctionScene.IMG_FACE_CHANGE).setSelectedPosition(1))
        }
        pagerAdapter.setFragments(fragments)
        // Runs again after each retry so the pager binds the new instances.
        pagerAdapter.notifyDataSetChanged()

        // Attaching runs the tab lambda once per page to create the tabs; the retry listener
        // detaches first, because a mediator cannot be attached twice.
        tabMediator.attach()
    }

    override fun initData() {
        super.initData()
        setupFragments()
    }

    override fun initView() {
        super.initView()

        vpHome.adapter = pagerAdapter

        // With two pages, this keeps both pages alive, so switching tabs does not recreate either
        // one.
        vpHome.offscreenPageLimit = 2 // 缓存前后各2个页面

        // TabLayoutMediator 配置
        tabMediator = TabLayoutMediator(
            tbHome, vpHome
        ) { tab, position ->
            if (position >= tabTitles.size || context == null) {
                // A tab skipped here has no custom view, and the selection listeners then ignore
                // it.
                return@TabLayoutMediator
            }
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.tab_item_main, null)
            val tvTabItem = view.findViewById<TextView>(R.id.tvTabItem)
            val vSelect = view.findViewById<View>(R.id.viewSel)
            tvTabItem.text = tabTitles[position]
            view.tag = position
            tab.customView = view
            // Position 0 is styled as selected because the pager starts on the first page; the
            // listener uses the same colors and sizes for later changes.
            if (position == 0) {
                vSelect.visibility = View.VISIBLE
                tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                tvTabItem.textSize = 20F
            } else {
                vSelect.visibility = View.GONE
                tvTabItem.setTextColor(Color.parseColor(StringDecoder.曓嚫曓嚫曓("")))
                tvTabItem.textSize = 16F
            }
        }

        // Set once here; later VIP changes come through onVipStateChange.
        imgGrantVip.visibility = if (AppSessionManager.isVip()) View.GONE else View.VISIBLE
        Glide.with(this).asGif().load(R.mipmap.img_home_tab_vip_tag).into(imgGrantVip)
    }

    override fun initListener() {
        super.initListener()

        // Tab 切换监听
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                currentTabIndex = tab.position
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTabItem).apply {
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.white
                            )
                        )
                        textSize = 20F
                    }
                }
                // Both calls run after the index is updated, so they reach the newly selected
                // page; initObserver still stops unless MainActivity is on its first tab.
                onExtra()
                initObserver()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTabItem).apply {
                        setTextColor(Color.parseColor(StringDecoder.曓嚫曓嚫曓("")))
                        textSize = 16F
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 网络错误重试
        clNoNetRoot.setOnClickListener {
            // Detached before initData re-attaches it in setupFragments, which rebuilds both pages
            // and their tabs.
            tabMediator.detach()
            initData()
        }

        // VIP 授权
        imgGrantVip.setOnClickListener {
            showVipGrantDialog()
        }
    }

    override fun onExtra() {
        // Does nothing when no page is selected or the page is not a BaseFragment.
        getCurrentBaseFragment()?.onExtra()
    }

    /**
     * 仅当 MainActivity 处于第一页时转发给当前 Tab 的 Fragment
     */
    override fun initObserver() {
        if (MainActivity.getCurrentTabIndex() != 0) {
            return
        }
        getCurrentBaseFragment()?.initObserver()
    }

    /**
     * 显示 VIP 授权弹窗
     * 入口场景：首页
     */
    private fun showVipGrantDialog() {
        // The listener overrides nothing, so the dialog's result is not handled here.
        StorageUtils2.showGrantDialog(
            requireActivity(),
            VipViewCommon.GrantConfig(
                scene = VipViewCommon.GrantScene.HOME_ENTRY
            ),
            object : VipDialogListener {}
        )
    }

    /**
     * 根据功能场景选中对应的Tab
     * @param scene 要选中的功能场景
     */
    fun selectTabByScene(scene: FunctionScene) {
        // Example: IMG_FACE_CHANGE matches index 1, and the pager jumps there; a scene with no
        // page gives -1, and nothing changes.
        val index = fragments.indexOfFirst { fragment ->
            (fragment as? HomeFragment)?.getFunctionScene() == scene
        }
        if (index >= 0) {
            vpHome.setCurrentItem(index, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
