package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.EventParamBuilder
import unnamed.EventTracker5
import unnamed.ResultCallback
import unnamed.StringDecoder

/**
 * The class takes extra constructor parameters and so has no standard View constructors; the
 * annotation silences the lint check about that.
 */
@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val callback: ResultCallback<Boolean>,
) : BaseCenterPopupView(context) {

    /**
     * The layout must contain TextViews with ids tvExit and tvRetain, because onCreate looks both
     * up by id.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_making_retain

    override fun onCreate() {
        super.onCreate()
        // Exit path: it tracks the click, reports true to the callback, then closes, so the
        // callback runs before dismiss.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            callback.call(true)
            dismiss()
        }
        // Retain path only tracks and dismisses, and the callback is never invoked here, so the
        // caller gets no result for this choice.
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // Fires an exposure event on every show, passing an explicit source instead of the
        // default.
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * All events share the page, entrance and function fields. Callers vary only action and
     * source, so location, sourceDetail and toolsName stay at their defaults.
     */
    private fun trackEvent(
        action: String = "",
        source: String = StringDecoder.decode(""),
        sourceDetail: String = "",
        location:String = "",
        toolsName: String = ""
    ) {
        // Entrance depends only on whether businessScene is FIRST_MAKE_GUIDE.
        val entrance =
            if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        val photoBean = EffectsDetailAct.getBean()
        // If EffectsDetailAct's bean or its category is null, the category name falls back to an
        // empty string.
        val pictureCategory = photoBean?.category?.categoryName ?: ""
        EventTracker5.trackEvent(
            StringDecoder.decode(""),
            EventTracker5.buildEventJson(
                page = StringDecoder.decode(""),
                entrance = entrance,
                action = action,
                source = source,
                sourceDetail = sourceDetail,
                pictureCategory = pictureCategory,
                location = location,
                functionName = EventParamBuilder.buildFunctionName(functionScene),
                functionId = EventParamBuilder.buildFunctionCode(functionScene),
                tools = toolsName,
            )
        )
    }
}
