/*
 * Shows a centred post-save feedback popup where the user picks satisfied or dissatisfied, which
 * is reported through satisfyCallback before the popup dismisses. Closing through back or the
 * close icon reports confirmCallback(true) instead. Each of these actions, and the popup
 * appearing, first sends a tracking event through trackFeedback. That event is built from the
 * static MakeResultAct.sPayload. When the payload is absent, or its item is not a MaterialBean, no
 * event is sent but the callbacks still run.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccess: Boolean,
    private val scene: FunctionScene,
    private val satisfyCallback: ResultCallback2<Boolean>,
    private val confirmCallback: ResultCallback2<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        fun show(
            context: Context, showSuccess: Boolean, scene: FunctionScene,
            satisfyCallback: ResultCallback2<Boolean>, confirmCallback: ResultCallback2<Boolean>
        ) {
            // The builder turns off dismissal on outside taps and back, so closing happens through
            // this class's handlers, which fire a callback before calling dismiss.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false) // 外部点击是否能消失
                .dismissOnBackPressed(false)
                .asCustom(SaveSuccessCustomerFeedbackDialog(context, showSuccess, scene, satisfyCallback, confirmCallback))
                .show()
        }
    }

    /**
     * Shared exit path for back and the close icon: it tracks, reports true to confirmCallback,
     * then dismisses. Returning true marks the back event as consumed.
     */
    override fun onBackPressed(): Boolean {
        trackFeedback(StringDecoder.decode(""))
        confirmCallback.call(true)
        dismiss()
        return true
    }

    override fun onShow() {
        super.onShow()
        // Impression event with an empty action; only the extra value depends on showSuccess.
        trackFeedback(action = "", from = StringDecoder.decode(""), extra = StringDecoder.decode(if (showSuccess) "" else ""))
    }

    override fun onCreate() {
        super.onCreate()

        // The close icon reuses onBackPressed so both exits send the same event and callback.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        // The two choice handlers mirror each other: they swap the select and unselect icons,
        // report false or true to satisfyCallback, then dismiss.
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            trackFeedback(StringDecoder.decode(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_unselect)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_select)
            satisfyCallback.call(false)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            trackFeedback(StringDecoder.decode(""))
            findViewById<ImageView>(R.id.ivSatisfy).setImageResource(R.mipmap.ic_feedback_select)
            findViewById<ImageView>(R.id.ivDispleasure).setImageResource(R.mipmap.ic_feedback_unselect)
            satisfyCallback.call(true)
            dismiss()
        }
        // The success image appears only when showSuccess is true; otherwise GONE removes it from
        // the layout.
        findViewById<ImageView>(R.id.ivSuccess).visibility = if (showSuccess) View.VISIBLE else View.GONE
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success_customer_feedback

    /**
     * Callers without a from argument get the default decoded value, and extra defaults to an
     * empty string.
     */
    private fun trackFeedback(
        action: String,
        from: String = StringDecoder.decode(""),
        extra: String = ""
    ) {
        // Reads shared static state set elsewhere; a null payload silently skips tracking.
        val payload: MakeResultAct.ResultPayload? = MakeResultAct.sPayload
        if (payload == null) {
            return
        }
        val material = payload.item as? MaterialBean ?: return
        val type1 = payload.label
        // A missing videoNo or name is sent as an empty string rather than null.
        val id1 = material.videoNo ?: ""

        val scene = EventParamBuilder.sceneName(scene)
        val id2 = material.name ?: ""
        // The material's videoNo goes to id2, its name goes to id3, and the payload label goes to
        // trackType.
        val event = EventTracker5.buildEventJson(
            eventKey = StringDecoder.decode(""),
            eventActionType = StringDecoder.decode(""),
            action = action,
            from = from,
            trackType = type1,
            id2 = id1,
            screenName = scene,
            extra = extra,
            id3 = id2
        )

        EventTracker5.trackEvent(StringDecoder.decode(""), event)
    }
}
