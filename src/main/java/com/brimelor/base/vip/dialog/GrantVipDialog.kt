/*
 * Shows a full-screen VIP offer that plays a background video, lists products by pay channel and
 * starts a payment for the chosen product. The companion start builds the popup through XPopup.
 * onCreate runs the InitializableDialog execute hook and then derives sceneName, which later feeds
 * tracking and the pay request. loadProductData, the pay-type listener and product clicks all
 * change productAdapter's selection state and the description text. A grant click goes through
 * debounce, tracking, the agreement check and payForProduct. Success sets viewState to
 * GRANT_SUCCESS before dismissing, and onDismiss reads viewState to pick the listener call, then
 * releases the player and the pay helper.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.PayFailScene
import com.brimelor.base.vip.PayManager
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.adapter.VipProductAdapter
import com.brimelor.base.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.base.R
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.InitializableDialog
import unnamed.OnSuccessListener
import unnamed.PayCallback
import com.lxj.xpopup.XPopup
import unnamed.PushMessageHandler
import unnamed.StorageUtils2
import unnamed.StringDecoder
import unnamed.VipDialogListener
import unnamed.VipPayController
import unnamed.AppSessionManager
import unnamed.PayRequest

/**
 * 功能:授权VIP全屏弹窗
 */
open class GrantVipDialog private constructor(
    var mActivity: Activity,
    var params: VipViewCommon.GrantVipParams,
    private val listener: VipDialogListener
) : BaseFullScreenPopupView(mActivity), InitializableDialog {
    /**
     * Pay helper attached to every PayRequest; its own success callback is set in initData and it
     * is unregistered in onDismiss.
     */
    private val payHelper: PayViewHelper = PayViewHelper(mActivity)
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_full
    }
    /**
     * Holds the current payType, which payForProduct and the grant-click event read at the time of
     * the click.
     */
    private val payTypeSelector: VipPayController = VipPayController()
    /**
     * Holds the products split by pay channel, plus selectedIndex and selectedGoodsId, which the
     * click handlers and the pay-type listener keep updating.
     */
    private val productAdapter: VipProductAdapter = VipProductAdapter()
    /**
     * One player used twice: first for the raw resource in initView, then for playCachedOrDefault
     * in startBgVideo; released in onDismiss and in releaseVideoPlayer.
     */
    private val videoPlayer = MyVideoPlayer(mActivity)
    /**
     * Read from params on each access, so a params object swapped in later changes the video
     * initView plays.
     */
    private val bgVideoResId: Int
        get() = params.bgVideoResId
    /**
     * Starts as COMMON and changes only in the two payment-success callbacks; onDismiss maps
     * COMMON to listener.close and GRANT_SUCCESS to listener.onGrantSuccess.
     */
    private var viewState = VipViewCommon.ViewState.COMMON
    /**
     * Empty until onCreate assigns it, so it must be set before doAfterShow, click tracking or
     * payForProduct read it.
     */
    private var sceneName: String = ""

    /**
     * 首次注册执行
     */
    override fun execute() {
        // Calls the InitializableDialog default body explicitly by naming that supertype.
        super<InitializableDialog>.execute()
    }

    /**
     * Runs when PayManager delivers the product list; the callback classifies products, shows only
     * the channels that have products, and then picks a default pay type.
     */
    override fun loadProductData() {
        PayManager.getProductList { products ->
            // 更新支付提供商（适配器）
            productAdapter.classifyByPayChannel(products)
            // 更新支付类型管理器和可见性
            payTypeSelector.updateVisibility(
                productAdapter.hasWxProducts(),
                productAdapter.hasAliProducts()
            )
            // 优先选择支付宝支付，其次微信支付
            if (productAdapter.hasAliProducts()) {
                // ALI wins when both channels have products; with only WX products, WX is chosen.
                // With neither, no selectPayType call is made and payTypeSelector keeps whatever
                // type it already had.
                payTypeSelector.selectPayType(PayType.ALI)
            } else if (productAdapter.hasWxProducts()) {
                payTypeSelector.selectPayType(PayType.WX)
            }
        }
    }

    /**
     * 初始化UI
     */
    override fun initView() {
        // 授权按钮的动画
        val animation: Animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        // Starts the scale animation on the grant button, the same view whose clicks are debounced
        // in onGrantVipClick.
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)
        // 加载背景视频
        videoPlayer.playRawResource(findViewById(R.id.playerView), bgVideoResId)
        // 初始化vip列表
        findViewById<RecyclerView>(R.id.vipList).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is attached here, before any product data arrives, so the list fills in once
        // loadProductData's callback classifies products.
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter
        // ================初始化支付方式===================
        this.payTypeSelector.bindViews(
            findViewById<LinearLayout>(R.id.llWxPay),
            findViewById<LinearLayout>(R.id.llAliPay),
            object : VipPayController.PayTypeListener {
                // Switches the adapter to the chosen channel, swaps the two selection icons, and
                // then refreshes the description for the product at the current selectedIndex.
                override fun onPayTypeSelected(payType: PayType) {
                    productAdapter.switchPayType(payType)
                    // Only WX and ALI change the icons; any other PayType leaves both icons as
                    // they were.
                    when (payType) {
                        PayType.WX -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                        }

                        PayType.ALI -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                        }

                        else -> {}
                    }
                    // If selectedIndex is outside the newly switched data, for example index 0 on
                    // an empty channel, the lookup throws. The exception is caught and printed,
                    // and the description stays as it was.
                    try {
                        // 切换支付方式成功，更新支付描述UI
                        val currentIndex = productAdapter.selectedIndex
                        val product = productAdapter.data[currentIndex]
                        showProductDesc(product)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // 播放背景视频
        val instance: GrantVipDialog = this
        // A zero delay still runs startBgVideo on a later turn of the main-thread queue, after
        // initData returns, rather than inline.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({ startBgVideo(instance) }, 0)
        // =========支付成功回调=======
        payHelper.callback = object : OnSuccessListener {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        }
    }

    /**
     * 初始化事件
     */
    override fun initEvent() {
        // The dialog is captured once, and each handler below receives it explicitly.
        val instance: GrantVipDialog = this
        // 关闭
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { v: View? ->
            onCloseClick(instance, v)
        }
        // 切换VIP商品
        productAdapter.setOnItemClickListener { adapter, view, position ->
            onProductItemClick(
                instance,
                adapter,
                view,
                position
            )
        }
        // 立即授权
        findViewById<RelativeLayout>(R.id.rlGrantVip)
            .setOnClickListener { v: View? ->
                onGrantVipClick(
                    instance,
                    v
                )
            }
        // 用户协议
        findViewById<TextView>(R.id.tvAgreement)
            .setOnClickListener { v: View? ->
                onAgreementClick(
                    instance,
                    v
                )
            }
        // 自动续费协议
        findViewById<TextView>(R.id.tvAutoRenewAgreement)
            .setOnClickListener { v: View? ->
                onAutoRenewClick(
                    instance,
                    v
                )
            }
    }

    /**
     * 弹窗关闭时回调结果并释放资源
     */
    override fun onDismiss() {
        // The listener is notified only after the base dismissal; the player and helper are
        // released after the listener call.
        super.onDismiss()
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> listener.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> listener.onGrantSuccess()
            else -> {}
        }
        // 释放视频播放器
        videoPlayer.release2()
        // 释放支付helper
        payHelper.unregisterObserver()
    }

    /**
     * Persists and flushes the storage event and then reports the show event with the sceneName
     * set in onCreate and the scene code from params.functionScene.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        StorageUtils2.saveEvent()
        StorageUtils2.flush()
        // 事件上报
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                extSceneName = sceneName, requestCode = EventParamBuilder.sceneCode(params.functionScene),
                extName = params.baseBean?.extName ?: "",
                gender = AppSessionManager.getGender().code,
                genExecId = params.baseBean?.execId ?: ""
            )
        )
    }

    /**
     * 确认已同意协议后执行回调，未同意时先弹出确认弹窗
     *
     * @param agreeCallback 同意后的回调
     */
    private fun runIfAgreed(agreeCallback: Function0<Unit>) {
        // If the box is already ticked, the callback runs at once. Otherwise
        // MakeSureAgree4PayDialog asks first, and the callback runs only from that dialog's
        // confirm path.
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            // 确认同意协议
            agreeCallback.invoke()
            return
        }
        MakeSureAgree4PayDialog.show(mActivity, object : Function0<Unit> {
            override fun invoke() {
                // Ticking the box here means the next grant click skips the confirmation dialog.
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback.invoke()
            }
        })
    }

    /**
     * 刷新产品描述，这是用户切换商品后的，也是切换支付方式后的操作
     * @param product 商品
     */
    private fun showProductDesc(product: VipProductBean) {
        // 记录选中商品id，后期通知数据变化后依此判断选中项
        this.productAdapter.selectedGoodsId = product.showGoodsId
        // 更新产品描述
        val productDesc = product.goodsExtDoc
        // A null or empty goodsExtDoc hides the text as INVISIBLE, which keeps its layout space,
        // unlike GONE.
        if (!TextUtils.isEmpty(productDesc)) {
            findViewById<TextView>(R.id.tvProductDes)
                .visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductDes)
                .text = productDesc
        } else {
            findViewById<TextView>(R.id.tvProductDes)
                .visibility =
                View.INVISIBLE
        }
    }

    /**
     * 支付
     * @param product
     */
    private fun payForProduct(product: VipProductBean) {
        // Builds the request from the product, the current payType, sceneName as source, the
        // shared helper and baseBean. requestCode here is the functionScene ordinal, while the
        // tracking events use EventParamBuilder.sceneCode.
        val request = PayRequest(
            mActivity,
            product, payTypeSelector.payType)
        request.source = sceneName
        request.baseBean = params.baseBean
        request.helper = payHelper
        request.requestCode = params.functionScene.ordinal
        val callback: PayCallback = object : PayCallback {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                this@GrantVipDialog.dismiss()
            }

            // On failure the dialog stays open and viewState stays COMMON, so a later close
            // reports listener.close.
            override fun onFail(failScene: PayFailScene) {
                // 支付失败不做处理
            }
        }
        request.listener = callback
        // 支付
        PayManager.startPay(request)
    }

    /**
     * 开始背景视频
     * @param dialog
     */
    private fun startBgVideo(dialog: GrantVipDialog) {
        // 隐藏封面，显示播放器并播放背景视频
        dialog.findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        // The cover is hidden and the player view shown before playback starts, so the video
        // replaces the cover image.
        dialog.findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        dialog.videoPlayer.playCachedOrDefault(
            dialog.mActivity,  // 活动上下文
            dialog.findViewById(R.id.playerView)
        ) // 播放器视图
    }

    /**
     * 立即授权
     * @param instance
     * @param view
     */
    private fun onGrantVipClick(instance: GrantVipDialog, view: View?) {
        // ========按钮限流，1s内不可连续点击=====
        if (!DebouncingUtils.isValid(findViewById<RelativeLayout>(R.id.rlGrantVip), 1000)) {
            return
        }
        // ========获取所选中的商品=====
        var product: VipProductBean? = null
        val productList = productAdapter.data
        // If selectedIndex is not below the list size, for example index 0 with an empty list,
        // product stays null and the click ends before tracking or payment.
        if (productAdapter.selectedIndex < productList.size) {
            product = productList[productAdapter.selectedIndex]
        }
        if (product == null) {
            return
        }
        // ========点击授权上报===========
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                extSceneName = sceneName, extProductName = product?.showGoodsName ?: "",
                extPayName = this.payTypeSelector.payType.des,
                extName = params.baseBean?.extName ?: "",
                gender = AppSessionManager.getGender().code,
                requestCode = EventParamBuilder.sceneCode(params.functionScene),
                genExecId = params.baseBean?.execId ?: ""
            )
        )
        // ========是否已经同意协议=======
        runIfAgreed(object : Function0<Unit> {
            override fun invoke() {
                // 支付商品
                instance.payForProduct(product!!)
            }
        })
    }

    /**
     * 切换VIP商品
     * @param instance
     * @param adapter
     * @param view
     * @param position
     */
    private fun onProductItemClick(
        instance: GrantVipDialog, adapter: BaseQuickAdapter<*, *>,
        view: View?, position: Int
    ) {
        // 切换选中商品的类型
        instance.productAdapter.selectedIndex = position
        // 记录选中商品id，后期通知数据变化后依此判断选中项
        val products = instance.productAdapter.data
        // The position is checked against the current data before the description updates; the
        // list is refreshed in either case so the new selectedIndex is redrawn.
        if (position < products.size) {
            val product = products[position]

            instance.showProductDesc(product)
        }
        // 刷新列表
        instance.productAdapter.notifyDataSetChanged()
    }

    /**
     * Reports the close event and dismisses; viewState is still COMMON here unless a payment
     * succeeded, so onDismiss normally calls listener.close.
     */
    private fun onCloseClick(dialog: GrantVipDialog, v: View?) {
        // 关闭页面上报
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                extSceneName = sceneName,
                gender = AppSessionManager.getGender().code,
                requestCode = EventParamBuilder.sceneCode(dialog.params.functionScene),
                extName = dialog.params.baseBean?.extName ?: ""
            )
        )
        dialog.dismiss()
    }

    /**
     * Builds one message from decoded pieces around the agreement title and document URL and hands
     * it to PushMessageHandler with the activity.
     */
    private fun onAutoRenewClick(dialog: GrantVipDialog, v: View?) {
        val title = AppSessionManager.getUserAgreementText()
        val docUrl: String = StringDecoder.decode("")
        PushMessageHandler.dispatchMessage(
            dialog.mActivity,
            StringDecoder.decode("") + title + StringDecoder.decode("") + docUrl + StringDecoder.decode(
                ""
            )
        )
    }

    /**
     * Same message-building pattern as onAutoRenewClick, but with the service terms text as the
     * title.
     */
    private fun onAgreementClick(dialog: GrantVipDialog, v: View?) {
        val title = AppSessionManager.getServiceTermsText()
        val docUrl: String = StringDecoder.decode("")
        PushMessageHandler.dispatchMessage(
            dialog.mActivity,
            StringDecoder.decode("") + title + StringDecoder.decode("") + docUrl + StringDecoder.decode(
                ""
            )
        )
    }

    /**
     * 释放视频
     */
    fun releaseVideoPlayer() {
        // Public release that a caller can use without dismissing; onDismiss calls release2 again,
        // so both paths can reach the player.
        videoPlayer.release2()
    }

    /**
     * execute runs before the scene mapping, so sceneName is still empty during anything execute
     * triggers.
     */
    override fun onCreate() {
        super.onCreate()
        // 执行初始化
        execute()
        // Each launch or entry scene gets its own name. FUNCTION_UNLOCK also looks at
        // functionScene, and any scene not listed leaves sceneName empty.
        when (params.grantScene) {
            /**
             * 首次启动APP
             */
            VipViewCommon.GrantScene.FIRST_LAUNCH -> {
                sceneName = StringDecoder.decode("")
            }

            /**
             * 非首次启动APP
             */
            VipViewCommon.GrantScene.OTHER_LAUNCH -> {
                sceneName = StringDecoder.decode("")
            }

            /**
             * 首页入口
             */
            VipViewCommon.GrantScene.HOME_ENTRY -> {
                sceneName = StringDecoder.decode("")
            }

            /**
             * 我的入口
             */
            VipViewCommon.GrantScene.MINE_ENTRY -> {
                sceneName = StringDecoder.decode("")
            }

            /**
             * 形象驱动真人入口
             */
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> {
                sceneName = StringDecoder.decode("")
            }

            /**
             * 功能解锁,需要明确是哪个功能
             */
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                // Only the three listed function scenes get a name under FUNCTION_UNLOCK; any
                // other functionScene gives an empty sceneName.
                when (params.functionScene) {
                    // 脸部换脸
                    FunctionScene.IMG_FACE_CHANGE -> {
                        sceneName = StringDecoder.decode("")
                    }
                    // 视频换脸
                    FunctionScene.VIDEO_FACE_CHANGE -> {
                        sceneName = StringDecoder.decode("")
                    }
                    // 形象驱动
                    FunctionScene.PORTRAIT_DRIVER -> {
                        sceneName = StringDecoder.decode("")
                    }
                    else -> {
                        sceneName = ""
                    }
                }
            }

            else -> {
                sceneName = ""
            }
        }
    }

    /**
     * Calls the base onShow, then notifies StorageUtils2 that a popup is showing.
     */
    override fun onShow() {
        super.onShow()
        StorageUtils2.onPopupShow()
    }

    companion object {
        /**
         * 全局调用
         * @param activity 所在Activity
         * @param params 参数
         */
        fun start(
            activity: Activity,
            params: VipViewCommon.GrantVipParams,
            listener: VipDialogListener
        ) {
            // The constructor is private, so this is the only way to create the dialog; each call
            // builds a new instance and shows it through XPopup.
            XPopup.Builder(activity)
                .asCustom(GrantVipDialog(activity, params, listener))
                .show()
        }
    }
}
