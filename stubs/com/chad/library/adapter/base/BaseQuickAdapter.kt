// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (the registry does not serve the
// version the app was written for): a working RecyclerView adapter with the members the app calls.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    fun interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    var data: MutableList<T> = data ?: ArrayList()
        internal set
    lateinit var context: Context
        private set

    private var itemClickListener: OnItemClickListener? = null
    private var itemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var emptyLayoutResId = 0

    protected abstract fun convert(holder: VH, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) { itemClickListener = listener }
    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) { itemChildClickListener = listener }
    fun addChildClickViewIds(vararg viewIds: Int) { viewIds.forEach { childClickViewIds.add(it) } }

    /** Shown as the only row while the list is empty. */
    fun setEmptyView(layoutResId: Int) {
        emptyLayoutResId = layoutResId
        notifyDataSetChanged()
    }

    /** Replaces the list. */
    fun setList(list: Collection<T>?) {
        if (list !== data) {
            data = ArrayList(list ?: emptyList())
        }
        notifyDataSetChanged()
    }

    fun 측항항항법관법(list: Collection<T>?) = setList(list)

    fun getItem(position: Int): T = data[position]

    private fun showsEmptyView() = emptyLayoutResId != 0 && data.isEmpty()

    override fun getItemCount() = if (showsEmptyView()) 1 else data.size

    override fun getItemViewType(position: Int) = if (showsEmptyView()) EMPTY_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        val layout = if (viewType == EMPTY_VIEW) emptyLayoutResId else layoutResId
        val holder = BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) as VH
        if (viewType != EMPTY_VIEW) {
            holder.itemView.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(this, v, position)
            }
            childClickViewIds.forEach { id ->
                holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                    val position = holder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) itemChildClickListener?.onItemChildClick(this, v, position)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (getItemViewType(position) != EMPTY_VIEW) convert(holder, data[position])
    }

    companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}
