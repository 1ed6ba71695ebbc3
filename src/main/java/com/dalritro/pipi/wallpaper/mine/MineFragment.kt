/*
 * Drives the personal page: the view's lifetime bounds its EventBus registration, so the two
 * subscriber methods, which call requireView, only run while a view exists. initView binds the
 * picture list in MINE scene, fills the VIP card and starts the unread-message check, while
 * initListener wires entry rows that send a tracking event and then open another screen. Edit mode
 * lives only in the selected state of tvMineEdit; toggleEditMode flips it and pushes it to the
 * picture list, and list-change events can flip it back.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottleClickListener
import com.dalritro.pipi.wallpaper.R
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppReporter
import unnamed.AppSessionManager
import unnamed.EventTracker5
import unnamed.SdkFacade
import unnamed.StorageUtils2
import unnamed.StringDecoder
import unnamed.ToggleState
import unnamed.VipDialogListener

/**
 * 个人中心：编辑、关于我们、模块设置等。
 */
class MineFragment : BaseFragment() {

    //----onXXX回调方法----

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs only on show/hide transitions, so the page event is tracked each time the fragment
        // becomes visible again, with an explicit pageId and a blank event id.
        if (!hidden) {
            trackEvent("", pageId = StringDecoder.decode(""))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; without it, events arriving after the view
        // is gone would reach requireView and throw.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //事件总线
        EventBus.getDefault().register(this)
    }


    //----初始化方法----

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }


    override fun initView() {
        super.initView()
        //初始化图片列表
        requireView().findViewById<MinePictureListView>(R.id.minePicList).bindListArgument(MinePictureListView.ListArgument(MinePictureListView.SceneMode.MINE, FunctionScene.UNKNOWN))
        // The decoded pattern is formatted with Locale.CHINA and the app name as its only
        // argument.
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text = String.format(
            Locale.CHINA,
            StringDecoder.decode(""),
            AppUtils.getAppName()
        )
        //刷新对应usr对应的VIP状态数据
        refreshVipState()
        //消息红点状态检查和设置
        checkMessage()
    }

    override fun initListener() {
        super.initListener()
        //我的作品
        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener { view ->
            trackEvent(StringDecoder.decode(""))
            // context is null once the fragment is detached; the click then does nothing.
            context?.let { MineWorkAct.start(it) }
        }
        //风格大本营
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener { view ->
            trackEvent(StringDecoder.decode(""))
            context?.let { MineStyleAct.start(it) }
        }
        //关于我们
        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener { view ->
            trackEvent(StringDecoder.decode(""))
            context?.let { AboutAct.start(it) }
        }
        //进入模块组件与行为设置页面
        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener { view ->
            trackEvent(StringDecoder.decode(""))
            // The settings row hands the context to AppReporter.reportBasicEvent rather than
            // starting an activity.
            context?.let { AppReporter.reportBasicEvent(it) }
        }
        //编辑按钮
        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener { view ->
            if (!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
                trackEvent(StringDecoder.decode(""))
            }
            toggleEditMode()
        }

        //授权VIP
        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener { view ->
            StorageUtils2.postTaskUsVip(
                requireActivity(),
                VipViewCommon.GrantParams(VipViewCommon.GrantScene.MINE_ENTRY),
                object : VipDialogListener {}
            )
        }
    }

    //----自定义的方法方法----

    private fun checkMessage() {
        // With no user service the callback never runs and the dot keeps its layout visibility;
        // the dot shows only when hasMessage is exactly true, and both false and null hide it.
        SdkFacade.getUserService()?.hasNewMsg { hasMessage ->
            requireView().findViewById<BLView>(R.id.viewHasMessage).visibility = if (hasMessage == true) View.VISIBLE else View.GONE
        }
        // A null user service makes the tap a no-op.
        requireView().findViewById<ImageView>(R.id.ivMessage).setThrottleClickListener {
            SdkFacade.getUserService()?.openMineFragment(requireContext())
        }
    }

    private fun refreshVipState() {
        // VIP users see their vipDate, falling back to a decoded default when no user info is
        // stored or the date is null.
        if (AppSessionManager.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = AppSessionManager.loadUserInfo()?.vipDate ?: StringDecoder.decode("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = StringDecoder.decode("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = StringDecoder.decode("")
        }
    }

    /**
     * Both optional arguments default to decoded strings; every event goes through EventTracker5
     * with the same decoded first argument.
     */
    private fun trackEvent(eventId: String, obj1: String = StringDecoder.decode(""), pageId: String = StringDecoder.decode("")) {
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(StringDecoder.decode(""), obj1, eventId, pageId)
        )
    }

    private fun toggleEditMode() {
        // The selected state is the single edit-mode flag: it is flipped first, and the label and
        // the list then read the new value, so this line must stay first.
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected = !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text = StringDecoder.decode(if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) "" else "")
        //通知列表管理状态变更
        requireView().findViewById<MinePictureListView>(R.id.minePicList).manageSetEnable(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }

    //----自定义通用事件方法----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(e: ToggleState) {
        // The list is refreshed on every change event; only an addition that the list reports as
        // ending edit state also flips edit mode.
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refreshList()
        if (e.add && requireView().findViewById<MinePictureListView>(R.id.minePicList).isAutoExitEditState()) {
            toggleEditMode()
        }
    }

    /**
     * Delivered on the main thread, so the VIP texts can be updated directly when a login message
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        //刷新对应usr对应的VIP状态数据
        refreshVipState()
    }

}
