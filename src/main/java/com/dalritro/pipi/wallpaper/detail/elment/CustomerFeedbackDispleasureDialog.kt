/*
 * Shows a centered popup that collects a dissatisfaction reason from a radio group and reports
 * each interaction as a tracking event. The options are built from
 * SpecialEffectsModuleHelper.badIdeaList once the dialog is created. Showing, choosing,
 * submitting, closing and tapping the link all go through reportFeedback to sendFeedback.
 * sendFeedback only sends when MakeResultAct.sPayload exists and its item is a MaterialBean. Every
 * dismissal calls the callback with true.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_displeasure.view.*
import unnamed.AppReporter
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_displeasure

    override fun onCreate() {
        super.onCreate()
        //提交按钮点击
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // An id of -1 means no button is checked, so submit shows a toast and reports nothing.
            if (radioGroup.checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            }
            // The checked button's label, which is a string from badIdeaList, becomes the event's
            // content.
            val optionEmpty =
                radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            reportFeedback(StringDecoder.decode(""), content = optionEmpty)
            ToastUtils.showShort(StringDecoder.decode(""))
            // Dismissing leads to onDismiss, which fires the callback.
            this.dismiss()
        }
        //关闭点击
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportFeedback(StringDecoder.decode(""))
            this.dismiss()
        }
        //选项选择变化
        radioGroup.setOnCheckedChangeListener { _, _ ->
            if (radioGroup.checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            // Each selection change reports at once, so choosing and then submitting sends two
            // events.
            val optionEmpty =
                radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            reportFeedback(StringDecoder.decode(""), content = optionEmpty)
        }
        //更多链接点击
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                reportFeedback(StringDecoder.decode(""))
                AppReporter.reportSimpleEvent(context)
            }
            .create()
        // Posting fills the options on a later main-thread turn instead of inside onCreate.
        radioGroup.post {
            loadOptions()
        }
    }

    override fun onShow() {
        super.onShow()
        // The show event passes an empty feedbackType and sets option instead, unlike the other
        // reports.
        reportFeedback("", StringDecoder.decode(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback gets true on every dismissal, whether from submit, close or any other path.
        this.callback.call(true)
    }

    private fun loadOptions() {
        // Clearing first keeps options from being duplicated if loading runs again.
        radioGroup.removeAllViews()
        SpecialEffectsModuleHelper.badIdeaList.forEach {
            addOption(it)
        }
    }

    //添加反馈选项
    private fun addOption(option: String) {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false applies the group's layout params, and the view is
        // then added explicitly.
        val view = inflater.inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton,
            radioGroup,
            false
        )
        (view as? RadioButton)?.text = option
        radioGroup.addView(view)
    }

    /**
     * Every report passes through here, with defaults filled in for option and content.
     */
    private fun reportFeedback(
        feedbackType: String,
        option: String = StringDecoder.decode(""),
        content: String = ""
    ) {
        sendFeedback(feedbackType, option, content)
    }

    private fun sendFeedback(feedbackType: String, option: String, content: String) {
        // With no result payload, the event is silently dropped.
        val resultPayload = MakeResultAct.sPayload ?: return
        val item = resultPayload.item
        // Items that are not a MaterialBean are skipped, because videoNo and name are read from
        // it.
        if (item is MaterialBean) {
            val pageName = resultPayload.label
            // A null videoNo or name is sent as an empty string, and scene is converted by
            // EventParamBuilder.sceneParam.
            EventTracker5.trackEvent(
                StringDecoder.decode(""),
                EventTracker5.buildEventJson(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    feedbackType,
                    optionCode = option,
                    source = pageName,
                    videoNo = item.videoNo ?: "",
                    scene = EventParamBuilder.sceneParam(scene),
                    content = content,
                    styleName = item.name ?: "",
                )
            )
        }
    }

    companion object {
        fun show(
            context: Context,
            scene: FunctionScene,
            callback: ResultCallback2<Boolean>
        ) {
            // Taps outside the popup do not dismiss it, and no shadow background is drawn behind
            // it.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(
                    CustomerFeedbackDispleasureDialog(
                        context,
                        scene,
                        callback
                    )
                )
                .show()
        }
    }
}
