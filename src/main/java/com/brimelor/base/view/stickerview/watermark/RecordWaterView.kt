/*
 * Builds a record-style watermark from R.layout.water_record, with llContent as its content view.
 * During base construction, findViews looks up seven text views and passes the constructor's bean
 * to setViewData. bindData later sends new beans to the same method.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {
    /**
     * This map is assigned only after the base constructor returns, so findCachedView must not be
     * called from findViews, which runs inside that constructor.
     */
    private val recordViewCache = mutableMapOf<Int, View>()

    private lateinit var dateView: TextView
    private lateinit var babyNameView: TextView
    private lateinit var babyAgeView: TextView
    private lateinit var babyHeightView: TextView
    private lateinit var babyWeightView: TextView
    private lateinit var locationView: TextView
    private lateinit var diaryView: TextView

    override val layoutId: Int
        get() = R.layout.water_record

    override val contentViewId: Int
        get() = R.id.llContent

    override fun findViews() {
        dateView = findViewById(R.id.tvDate)         // 日期
        babyNameView = findViewById(R.id.tvBabyName)   // 宝宝名称
        babyAgeView = findViewById(R.id.tvBabyAge)    // 宝宝年龄
        babyHeightView = findViewById(R.id.tvBabyHeight) // 宝宝身高
        babyWeightView = findViewById(R.id.tvBabyWeight) // 宝宝体重
        locationView = findViewById(R.id.tvLocation)   // 位置信息
        diaryView = findViewById(R.id.tvDiary)      // 日记内容
        // The bean comes from the constructor parameter, which the base class stores before its
        // init block runs.
        setViewData(waterMarkViewBean)
    }

    override fun bindData(data: WaterMarkViewBean) {
        setViewData(data)
    }

    private fun setViewData(waterMarkViewBean: WaterMarkViewBean) {

    }

    override fun clearViewCache() {
        recordViewCache.clear()
    }

    /**
     * This uses the same lookup-and-store rule as the base version, but on recordViewCache, so the
     * base viewCache is never filled for this class.
     */
    override fun findCachedView(id: Int): View? {
        return recordViewCache[id] ?: findViewById<View?>(id)?.also {
            recordViewCache[id] = it
        }
    }
}
