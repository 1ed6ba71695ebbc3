/*
 * Serves as the base for watermark overlay views. Construction inflates the subclass layout into
 * this FrameLayout, lets the subclass find its children in findViews, and then stores the content
 * view. Each shared setter reads one WaterMarkViewBean field and its switch flag, then sets text
 * and visibility on a given TextView, or shows and hides a separate button view instead. Name and
 * city text are cut to fixed lengths with a decoded suffix. An id-to-view map remembers child
 * lookups until it is cleared.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringDecoder

/**
 * 描述：所有水印View的基类
 */
abstract class BaseWaterMarkView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so it exists before initView runs. It is filled by
     * findCachedView and emptied by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Used by setLimitedText: a 9-character name becomes its first 5 characters plus the decoded
     * suffix.
     */
    private val shortTextLimit = 5       // 名称截断长度
    /**
     * Used by setLongText: a 12-character city becomes its first 10 characters plus the decoded
     * suffix. A 10-character city is left whole.
     */
    private val longTextLimit = 10       // 城市截断长度

    /**
     * Both ids are read from the base init block, before the subclass's own property initializers
     * run, so overrides must not depend on subclass fields set in declarations.
     */
    abstract val layoutId: Int
    abstract val contentViewId: Int
    lateinit var viewContent: View

    abstract fun findViews()
    abstract fun bindData(data: WaterMarkViewBean)

    init {
        // 加载布局并初始化视图
        initView()
    }

    /**
     * Order matters: the layout must be attached to this view before findViews or findViewById can
     * see its children.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(layoutId, this, true)
        findViews()
        viewContent = findViewById(contentViewId)
    }

    /**
     * 设置身高和体重文本及其显示状态
     */
    fun setLabeledFields(
        heightView: TextView,
        weightView: TextView,
        model: WaterMarkViewBean,
        isChinese: Boolean = true,
        heightButtonView: View? = null,
        weightButtonView: View? = null
    ) {
        // The text is always set on heightView. When a button view is passed, only the button's
        // visibility changes, and heightView keeps its current visibility. isChinese picks a
        // decoded prefix plus suffix, or a suffix alone.
        if (model.heightSwitch) {
            val height = model.height
            heightView.text = if (isChinese) {
                "${StringDecoder.decode("")}$height${StringDecoder.decode("")}"
            } else {
                "$height${StringDecoder.decode("")}"
            }
            if (heightButtonView == null) {
                heightView.visibility = View.VISIBLE
            } else {
                heightButtonView.visibility = View.VISIBLE
            }
        } else {
            if (heightButtonView == null) {
                heightView.visibility = View.GONE
            } else {
                heightButtonView.visibility = View.GONE
            }
        }

        if (model.weightSwitch) {
            val weight = model.weight
            weightView.text = if (isChinese) {
                "${StringDecoder.decode("")}$weight${StringDecoder.decode("")}"
            } else {
                "$weight${StringDecoder.decode("")}"
            }
            if (weightButtonView == null) {
                weightView.visibility = View.VISIBLE
            } else {
                weightButtonView.visibility = View.VISIBLE
            }
        } else {
            if (weightButtonView == null) {
                weightView.visibility = View.GONE
            } else {
                weightButtonView.visibility = View.GONE
            }
        }
    }

    /**
     * The view is shown only when age is non-empty and ageSwitch is on. Otherwise it is hidden,
     * and its old text stays.
     */
    fun setPrefixedText(view: TextView, model: WaterMarkViewBean, prefix: String = StringDecoder.decode("")) {
        val text = model.age
        if (!text.isNullOrEmpty() && model.ageSwitch) { // 检查是否启用年龄显示
            view.text = prefix + text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * With isDateSwitch on, the text is the date and the week joined by a single space. With it
     * off, only the date is shown. Visibility is never touched.
     */
    fun setCombinedText(view: TextView, model: WaterMarkViewBean, isDateSwitch: Boolean = true) {
        view.text = if (isDateSwitch) {
            model.date + " " + model.week
        } else {
            model.date
        }
    }

    /**
     * Names of 5 characters or fewer pass unchanged. In Chinese mode a longer name is cut only
     * when ageSwitch is on and age is non-empty; otherwise the full name is shown.
     */
    fun setLimitedText(view: TextView, model: WaterMarkViewBean, isChinese: Boolean = true) {
        var str = model.name
        if (str != null && str.length > shortTextLimit) {
            if (isChinese) {
                if (model.ageSwitch) {
                    val age = model.age
                    if (!age.isNullOrEmpty()) {
                        str = str.subSequence(0, shortTextLimit).toString() + StringDecoder.decode("")
                    }
                }
            } else {
                str = str.subSequence(0, shortTextLimit).toString() + StringDecoder.decode("")
            }
        }
        view.text = str
    }

    /**
     * This uses the same gate as setPrefixedText, but with content and contentSwitch.
     */
    fun setPlainText(view: TextView, model: WaterMarkViewBean) {
        val text = model.content
        if (!text.isNullOrEmpty() && model.contentSwitch) {
            view.text = text
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * This depends only on sexSwitch, not on whether sex is empty. A decoded prefix is prepended.
     */
    fun setSimpleText(view: TextView, model: WaterMarkViewBean, button: View? = null) {
        if (model.sexSwitch) {
            view.text = StringDecoder.decode("") + model.sex
            if (button == null) {
                view.visibility = View.VISIBLE
            } else {
                button.visibility = View.VISIBLE
            }
        } else {
            if (button == null) {
                view.visibility = View.GONE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    fun setLongText(
        view: TextView,
        model: WaterMarkViewBean,
        isSimple: Boolean = false,
        button: View? = null
    ) {
        // 处理City字段
        val city = model.city
        if (!city.isNullOrEmpty() && model.citySwitch) {
            val displayCity = if (city.length > longTextLimit)
                city.subSequence(0, longTextLimit).toString() + StringDecoder.decode("")
            else city
            // The prefix is added after truncation, so it does not count toward longTextLimit.
            view.text = if (isSimple) StringDecoder.decode("") + displayCity else displayCity
            if (button == null) {
                view.visibility = View.VISIBLE
            } else {
                button.visibility = View.VISIBLE
            }
        } else {
            if (button == null) {
                view.visibility = View.GONE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only non-null results are stored, so a missing id is searched again on every call. A stored
     * view stays until clearViewCache, even if it is later removed from the layout.
     */
    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }
}
