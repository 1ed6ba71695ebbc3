// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): the page adapter; subclasses give the page layout
// and bind each item.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Counts just the list, unlike the library, whose looping adapter reports a far larger count and
 * wraps positions.
 */
abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal val data = mutableListOf<T>()
    internal var pageClickListener: BannerViewPager.OnPageClickListener? = null

    abstract fun getLayoutId(viewType: Int): Int
    protected abstract fun onBind(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.itemView.setOnClickListener { v -> pageClickListener?.onPageClick(v, holder.bindingAdapterPosition) }
        onBind(holder, data[position], position, data.size)
    }

    override fun getItemCount(): Int = data.size
}
