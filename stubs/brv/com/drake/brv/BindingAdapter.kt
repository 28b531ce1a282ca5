// Stand-in for Drake BRV's com.drake.brv.BindingAdapter: a RecyclerView.Adapter configured by a DSL.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout of a model type, chosen per model and position. */
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onCreate: (BindingViewHolder.(Int) -> Unit)? = null
    private val clickListeners = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var onToggle: ((Int, Boolean, Boolean) -> Unit)? = null
    private var onChecked: ((Int, Boolean, Boolean) -> Unit)? = null
    private val checkedPositions = ArrayList<Int>()

    var models: List<Any?>? = null
        set(value) {
            field = when (value) {
                null -> null
                is ArrayList -> value
                else -> value.toMutableList()
            }
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    /** True while the list is in its toggled (e.g. edit) mode. */
    var toggleMode: Boolean = false
        private set

    inline fun <reified M> addType(layout: Int) {
        @Suppress("UNCHECKED_CAST")
        typePool[M::class.java] = { layout }
    }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        @Suppress("UNCHECKED_CAST")
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onCreate(block: BindingViewHolder.(Int) -> Unit) {
        onCreate = block
    }

    fun onClick(vararg ids: Int, block: BindingViewHolder.(Int) -> Unit) {
        ids.forEach { clickListeners[it] = block }
    }

    /**
     * Same as onClick in this stub, so repeated taps all fire, unlike BRV, whose onFastClick
     * ignores clicks that follow too soon after the last one.
     */
    fun onFastClick(vararg ids: Int, block: BindingViewHolder.(Int) -> Unit) = onClick(*ids, block = block)

    fun Int.onClick(block: BindingViewHolder.(Int) -> Unit) = onClick(this, block = block)

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    /** Switches the toggle mode and tells every item. */
    fun toggle() {
        toggleMode = !toggleMode
        val count = itemCount
        for (position in 0 until count) onToggle?.invoke(position, toggleMode, position == count - 1)
    }

    /**
     * Any position can be checked here, and allChecked compares against the whole item count,
     * whereas BRV only checks items whose view type was registered as checkable.
     */
    fun setChecked(position: Int, checked: Boolean) {
        if (checked == checkedPositions.contains(position)) return
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        onChecked?.invoke(position, checked, checkedPositions.size == itemCount)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: error("null model at $position")
        // The first added type that the model is an instance of wins, so subclasses and interfaces
        // match by insertion order, while BRV looks up the model's exact class first and tries
        // interface types only after that.
        val block = typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: error("no type added for ${model.javaClass.name}")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(view)
        clickListeners.forEach { (id, listener) ->
            view.findViewById<View>(id)?.setOnClickListener { if (holder.bindingAdapterPosition >= 0) holder.listener(id) }
        }
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.modelData = models!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        internal var modelData: Any? = null
        var viewBinding: ViewBinding? = null
        val adapter: BindingAdapter get() = this@BindingAdapter
        val modelPosition: Int get() = bindingAdapterPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = modelData as M

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)

        inline fun <reified B : ViewBinding> getBinding(): B {
            val current = viewBinding
            if (current is B) return current
            val binding = B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }
    }
}
