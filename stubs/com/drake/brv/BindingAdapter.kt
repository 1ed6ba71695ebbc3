// Stand-in for drake BRV com.drake.brv.BindingAdapter: a RecyclerView adapter over `models`, one layout per model
// class (addType), with onBind/onClick blocks run on a BindingViewHolder, and a checked state per position.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    val typePool = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()
    var toggleMode: Boolean = false
        private set

    var models: List<Any?>? = null
        set(value) {
            field = value?.toMutableList()
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    val mutable: MutableList<Any?>
        get() = (models as? MutableList<Any?>) ?: mutableListOf<Any?>().also { models = it }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block }
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    fun toggle() {
        toggleMode = !toggleMode
        for (i in 0 until itemCount) onToggle?.invoke(i, toggleMode, i == itemCount - 1)
        notifyDataSetChanged()
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        onChecked?.invoke(position, checked, checkedPositions.size == itemCount)
    }

    fun isChecked(position: Int) = position in checkedPositions

    val checkedCount: Int get() = checkedPositions.size

    fun <M> getModel(position: Int): M {
        @Suppress("UNCHECKED_CAST")
        return models!![position] as M
    }

    fun addModels(list: List<Any?>?) {
        if (list.isNullOrEmpty()) return
        val start = itemCount
        mutable.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Counts the models alone, whereas BRV's adapter also counts its headers and footers, which
     * this stub does not have.
     */
    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: return 0
        typePool.entries.firstOrNull { it.key.isInstance(model) }?.let { return it.value }
        throw NoSuchPropertyException("please add item model type : addType<${model.javaClass.name}>(R.layout.item)")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(view)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(models!![position])
    }

    class NoSuchPropertyException(message: String) : RuntimeException(message)

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        private var _model: Any? = null
        private var viewBinding: ViewBinding? = null

        init {
            clickListeners.forEach { (id, block) ->
                itemView.findViewById<View>(id)?.setOnClickListener { block(this, id) }
            }
        }

        /**
         * Here this is simply the layout position because this stub has no headers, whereas BRV
         * subtracts the header count from it.
         */
        val modelPosition: Int get() = layoutPosition

        internal fun bind(model: Any?) {
            _model = model
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _model as M

        @Suppress("UNCHECKED_CAST")
        fun <M> getModelOrNull(): M? = _model as? M

        /** The item's view binding, made by the binding class's static bind(View). */
        inline fun <reified VB : ViewBinding> getBinding(): VB = getBinding(VB::class.java)

        fun <VB : ViewBinding> getBinding(type: Class<VB>): VB {
            val existing = viewBinding
            if (type.isInstance(existing)) return type.cast(existing)!!
            @Suppress("UNCHECKED_CAST")
            val made = type.getMethod("bind", View::class.java).invoke(null, itemView) as VB
            viewBinding = made
            return made
        }

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById(id)
    }
}
