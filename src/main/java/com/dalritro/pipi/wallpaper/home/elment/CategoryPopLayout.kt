/*
 * A popup panel of categories. Its layout is inflated into the view itself inside a posted
 * runnable, which also wires the close button and background taps to hide the panel. setTabs
 * builds one clickable item per category in a FlowLayout, with a prefix icon on the first item. A
 * tap on an item marks it selected, passes its index to the listener and hides the panel. All
 * child lookups go through an id-keyed cache, and setTabs and selectTab must run only after the
 * posted inflation.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnCategorySelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Receives the index of the tapped item in the list last passed to setTabs.
     */
    var onSelectListener: OnCategorySelectListener? = null

    private val tabs: ArrayList<CategoryBean> = arrayListOf()

    // 默认选中第一个
    var position = 0

    /**
     * Maps view ids to found views. A null lookup is not stored, so an early miss is retried
     * later. Entries stay until clearViewCache is called.
     */
    private val cache = mutableMapOf<Int, View>()

    fun findCachedView(id: Int): View? {
        return cache[id] ?: findViewById<View?>(id)?.also { cache[id] = it }
    }

    fun clearViewCache() {
        cache.clear()
    }

    init {
        // Because inflation is deferred, the FlowLayout does not exist until this runnable runs.
        // An earlier call to setTabs or selectTab gets null, and the cast throws.
        post {
            inflateLayout()
            bindCloseButton()
            bindRootClick()
        }
    }

    /**
     * The highlight is updated before the listener runs, so the listener already sees the new
     * position.
     */
    private fun selectItem(position: Int) {
        selectTab(position)
        onSelectListener?.onSelect(position)
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
    }

    fun selectTab(position: Int): CategoryPopLayout {
        // An out-of-range index, such as 5 with 3 items, changes nothing but still returns this
        // for chaining.
        if (position >= 0 && position < (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).childCount) {
            this.position = position
            (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).children.forEach {
                it.isSelected = false
            }
            (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).getChildAt(position).isSelected = true
        }
        return this
    }

    fun withSelectListener(listener: OnCategorySelectListener): CategoryPopLayout {
        onSelectListener = listener
        return this
    }

    // 设置一级分类数据
    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
        (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).removeAllViews()
        tabs.forEachIndexed { index, tab ->
            val selectedView =
                LayoutInflater.from(context).inflate(
                    R.layout.item_home_category_pop_list,
                    (findCachedView(R.id.listHomeCategoryPop) as FlowLayout),
                    false
                )
            // Each item captures its own index, so a tap on the third item reports 2.
            selectedView.setOnClickListener {
                selectItem(index)
            }
            // 更新tab
            selectedView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = tab.categoryName

            // Only the first category gets the hot prefix icon. The other items keep the layout's
            // default for ivPrefix.
            if (index == 0) {
                val prefix = selectedView.findViewById<ImageView>(com.dd.star.R.id.ivPrefix)
                prefix.setImageResource(R.mipmap.ic_home_tab_hot)
                prefix.visibility = VISIBLE
            }

            (findCachedView(R.id.listHomeCategoryPop) as FlowLayout).addView(selectedView)
        }
    }

    private fun bindCloseButton() {
        (findCachedView(R.id.imgHomeCategoryClose) as ImageView).setOnClickListener {
            visibility = GONE
        }
    }

    private fun bindRootClick() {
        // Taps that land on the panel's own area, outside any clickable child, hide it just as the
        // close button does.
        setOnClickListener {
            visibility = GONE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }
}
