/*
 * Defines the base for a per-view-type item provider used by a multi-type adapter. The provider
 * inflates a holder from its own layout id, binds items through convert, and can receive click and
 * long-click callbacks. It keeps a weak link back to its adapter and collects ids of child views
 * that should get click or long-click handling. Context must be assigned before any code reads it.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import com.chad.library.adapter.base.util.getItemView

abstract class BaseItemProvider<T> {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and nothing
     * in this class assigns it.
     */
    lateinit var context: Context

    /**
     * Held weakly so the provider does not keep the adapter alive, which means getAdapter returns
     * null before setAdapter is called or after the adapter is collected.
     */
    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null

    /**
     * Created without synchronization on first access, so it should be used from one thread; ids
     * are kept in insertion order and duplicates are not filtered.
     */
    private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    /**
     * Returns the backing list itself, so callers can add or remove ids directly.
     */
    val mutableClickViewIds get() = this.clickViewIds

    fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        adapterRef = WeakReference(adapter)
    }

    open fun getAdapter(): BaseProviderMultiAdapter<T>? {
        return adapterRef?.get()
    }

    fun addClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach {
            mutableClickViewIds.add(it)
        }
    }

    /**
     * Inflates getLayoutId() against the parent, ignoring viewType, so each provider yields a
     * single layout.
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = parent.getItemView(getLayoutId())
        return BaseViewHolder(layout)
    }

    private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    val mutableLongClickViewIds get() = this.longClickViewIds

    fun addLongClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach {
            mutableLongClickViewIds.add(it)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Get item view type
     *
     * @return The item view type handled by this provider.
     */
    abstract fun getItemViewType(): Int

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {}

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}

    /**
     * By default payload updates do nothing, so partial rebinds change the view only when
     * overridden.
     */
    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun onItemClick(helper: BaseViewHolder, view: View, data: T, position: Int){}

    open fun onItemLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ): Boolean {
        return false
    }

    open fun onItemChildClick(helper: BaseViewHolder, view: View, data: T, position: Int){}

    open fun onItemChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ): Boolean {
        return false
    }
}
