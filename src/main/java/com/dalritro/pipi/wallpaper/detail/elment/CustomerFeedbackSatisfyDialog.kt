/*
 * Shows a centred popup that asks the user to pick a reason from radio buttons built from
 * SpecialEffectsModuleHelper's good-idea list, and sends a tracked event for each step of the
 * interaction. Options are filled in by a posted call after onCreate. Showing the dialog, changing
 * the selection, submitting, closing and tapping the link text each go through reportFeedback.
 * Every dismissal ends in callback.call(true), whatever triggered it. The companion show builds
 * the popup with dismissal by back press and by outside touch turned off.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.AppReporter
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

/**
 * 满意度反馈弹窗
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: ResultCallback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_satisfy

    override fun onCreate() {
        super.onCreate()
        val dialog = this

        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // A checkedRadioButtonId of -1 means no button is checked, so the user only gets a
            // toast and the dialog stays open.
            if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                // The checked button is looked up inside the group by its id, and its label text
                // becomes the reported option.
                val selectOption =
                    findViewById<FlowRadioGroup>(R.id.radioGroup)
                        .findViewById<RadioButton>(
                            findViewById<FlowRadioGroup>(R.id.radioGroup)
                                .checkedRadioButtonId
                        )
                        .text
                        .toString()
                dialog.reportFeedback(StringDecoder.decode(""), option = selectOption)
                ToastUtils.showShort(StringDecoder.decode(""))
                // Dismissing here runs onDismiss, which delivers true to the callback.
                dialog.dismiss()
            }
        }
        // Closing reports an event without an option and then dismisses, so the callback still
        // receives true.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { view: View? ->
            dialog.reportFeedback(StringDecoder.decode(""))
            dialog.dismiss()
        }
        findViewById<FlowRadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { group: RadioGroup?, i: Int ->
                if (findViewById<FlowRadioGroup>(R.id.radioGroup)
                        .checkedRadioButtonId == -1
                ) return@setOnCheckedChangeListener
                val selectOption =
                    findViewById<FlowRadioGroup>(R.id.radioGroup)
                        .findViewById<RadioButton>(
                            findViewById<FlowRadioGroup>(R.id.radioGroup)
                                .checkedRadioButtonId
                        )
                        .text
                        .toString()
                // Every selection change is reported at once, so picking an option and then
                // submitting produces two events.
                dialog.reportFeedback(StringDecoder.decode(""), option = selectOption)
            }
        // Turns tvMore's text into a coloured, underlined clickable span; a click reports an event
        // and passes the dialog's context to AppReporter.reportSimpleEvent.
        SpanUtils.with(findViewById<TextView>(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(
                Color.parseColor(StringDecoder.decode("")),
                true
            ) { widget: View? ->
                dialog.reportFeedback(StringDecoder.decode(""))
                AppReporter.reportSimpleEvent(dialog.context)
            }
            .create()
        // Posting queues the option fill on the view's message queue, so it runs after onCreate
        // has returned.
        findViewById<FlowRadioGroup>(R.id.radioGroup).post { loadSatisfyOptions(dialog) }
    }

    private fun reportFeedback(
        action: String,
        category: String = StringDecoder.decode(""),
        option: String = ""
    ) {
        // Returns silently with no event when MakeResultAct.sPayload is null or its item is not a
        // MaterialBean. A missing videoNo or name is sent as an empty string.
        val result = MakeResultAct.sPayload ?: return
        val material = result.item as? MaterialBean ?: return
        EventTracker5.trackEvent(
            StringDecoder.decode(""), EventTracker5.buildEventJson(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                category,
                result.label,
                activityEnter = material.videoNo.orEmpty(),
                activityEnterScene = EventParamBuilder.getSceneName(scene),
                optionText = option,
                albumName = material.name.orEmpty()
            )
        )
    }

    /**
     * No value is cached, so each read fetches the list from SpecialEffectsModuleHelper again.
     */
    private val goodIdeaList: MutableList<String>
        /**
         * 好想法理由list
         */
        get() =
            SpecialEffectsModuleHelper.getGoodIdeaList()

    /**
     * 添加选项
     */
    private fun addRadioOption(s: String) {
        // Inflating with the group as parent but attachToRoot false gives the view the group's
        // layout params. The explicit addView below then attaches it.
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.layout_customer_feedback_satisfy_radiobutton,
                findViewById<FlowRadioGroup>(R.id.radioGroup),
                false
            )
        // If the inflated root is not a RadioButton, no text is set, but the view is still added
        // to the group.
        val radioButton = view as? RadioButton
        radioButton?.text = s
        findViewById<FlowRadioGroup>(R.id.radioGroup).addView(view)
    }

    override fun onDismiss() {
        super.onDismiss()
        this.callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        reportFeedback("", StringDecoder.decode(""))
    }

    companion object {
        fun show(
            context: Context,
            scene: FunctionScene,
            callback: ResultCallback2<Boolean>
        ) {
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene, callback))
                .show()
        }

        /**
         * 填充满意度选项
         */
        private fun loadSatisfyOptions(dialog: CustomerFeedbackSatisfyDialog) {
            val option: MutableList<String> = dialog.goodIdeaList
            // Clearing the group first means running this again replaces the buttons rather than
            // duplicating them.
            dialog.findViewById<FlowRadioGroup>(R.id.radioGroup).removeAllViews()
            for (s in option) {
                dialog.addRadioOption(s)
            }
        }
    }
}
