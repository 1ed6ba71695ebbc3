/*
 * Controls which pay option (WX or ALI) is shown and selected on a VIP purchase screen, and
 * reports each change to a listener. bindViews must run first: it fills the lateinit view and
 * listener fields and then calls execute, and every other method reads those fields. Taps,
 * bindProduct and refreshPayType all lead to dispatchPayType, which passes the current payType to
 * the listener. bindProduct picks the default option from the product's channels, while
 * updateVisibility only shows, hides and re-anchors the views without touching payType.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.SizeUtils
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.PayType

/**
 * 会员支付类型控制器,管理微信/支付宝两种支付方式的切换和显示
 * 通过回调方式通知外部支付类型的变化
 */
class VipPayController : InitializableDialog {

    /**
     * Stays WX until bindProduct or a selection replaces it.
     */
    var payType: PayType = PayType.WX
    private lateinit var aliView: View
    private lateinit var wxView: View

    private lateinit var listener: PayTypeListener

    override fun execute() {
        super.execute()
    }

    /**
     * 绑定视图
     */
    fun bindViews(
        wxView: View,
        aliView: View,
        listener: PayTypeListener
    ) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        execute()
    }

    /**
     * 选择支付类型
     */
    fun selectPayType(type: PayType) {
        payType = type
        dispatchPayType()
    }

    /**
     * 设置微信和支付宝控件点击事件
     */
    override fun setupClickListeners() {
        aliView.setOnClickListener {
            selectPayType(PayType.ALI)
        }
        wxView.setOnClickListener {
            selectPayType(PayType.WX)
        }
    }

    fun bindProduct(bean: VipProductBean) {
        // Both views start hidden so that only the product's channels appear; a null channel list
        // leaves both hidden and sets payType to NONE.
        wxView.visibility = View.GONE
        aliView.visibility = View.GONE
        var hasWxChannel = false
        var hasAliChannel = false
        bean.payChannel?.forEach { channel ->
            when (channel.channelCode) {
                1 -> {
                    wxView.visibility = View.VISIBLE
                    hasWxChannel = true
                }

                2 -> {
                    aliView.visibility = View.VISIBLE
                    hasAliChannel = true
                }
            }
        }

        // WX wins when both channels exist: codes 1 and 2 give WX, only 2 gives ALI, and neither
        // gives NONE.
        this.payType = if (hasWxChannel) PayType.WX else if (hasAliChannel) PayType.ALI else {
            PayType.NONE
        }
        dispatchPayType()
    }

    /**
     * 更新可见性
     */
    fun updateVisibility(wxEnabled: Boolean, aliEnabled: Boolean) {
        wxView.visibility = if (wxEnabled) View.VISIBLE else View.GONE
        aliView.visibility = if (aliEnabled) View.VISIBLE else View.GONE
        // When both options are visible the layout is left as it is; otherwise each enabled view
        // is re-anchored.
        if (wxEnabled && aliEnabled) {
            return
        }

        if (wxEnabled) {
            val params = wxView.layoutParams
            (params as ConstraintLayout.LayoutParams).apply {
                marginStart = SizeUtils.dp2px(20f)
                leftToLeft = ConstraintSet.PARENT_ID
                rightToRight = -1
            }
            wxView.layoutParams = params
        }

        if (aliEnabled) {
            val params = aliView.layoutParams
            (params as ConstraintLayout.LayoutParams).apply {
                rightToLeft = -1
            }
            aliView.layoutParams = params
        }
    }

    override fun refreshPayType() {
        dispatchPayType()
    }

    /**
     * 分发支付类型选择结果
     */
    private fun dispatchPayType() {
        Tag.logAndToast(StringDecoder.decode("") + payType.des)
        listener.onPayTypeSelected(payType)
    }

    /**
     * 支付类型选择的回调监听器
     */
    interface PayTypeListener {
        /**
         * 支付类型选择结果回调
         * @param type 选择的支付类型
         */
        fun onPayTypeSelected(type: PayType)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }
}
