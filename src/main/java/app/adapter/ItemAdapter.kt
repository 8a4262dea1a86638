/*
 * Abstract base for a list adapter. Subclasses must supply convert, to bind one data item into a
 * holder, and createViewHolder, to build holders for a parent and view type. Every click,
 * long-click, attach, detach and recycle-failure hook does nothing by default, and the Boolean
 * hooks return false. The class also keeps two lazily created integer lists, exposed through
 * public getters, and an optional Context that is set from outside.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class ItemAdapter<T, VH : BaseViewHolder> : Any() {

   open fun onItemClick(holder: VH, view: View, data: T, position: Int) {
   }

    open fun onItemLongClick(holder: VH, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onItemChildClick(holder: VH, view: View, data: T, position: Int) {
    }

    open fun onItemChildLongClick(holder: VH, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onViewAttachedToWindow(holder: VH) {
    }

    open fun onViewDetachedFromWindow(holder: VH) {
    }

    open fun onFailedToRecycleView(holder: VH): Boolean {
        return false
    }

    // Abstract methods that remain abstract
    abstract fun convert(holder: VH, data: T)


    // Lazily created id lists
    private val selectedIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    /**
     * Like selectedIds, this list is created on first access with no locking. The public getters
     * below hand out this same mutable list, so callers that edit it change the adapter's own
     * state.
     */
    private val expandedIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    open fun convertPayloads(
        holder: VH,
        data: T,
        payloads: List<Any>,
    ) {
    }

    // Abstract factory method for creating VH
    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): VH

    // Getter for selectedIds
    val selectedIdsListPublic: ArrayList<Int>
        get() = selectedIds

    // Getter for expandedIds
    val expandedIdsListPublic: ArrayList<Int>
        get() = expandedIds
    // Property for context
    private var context: Context? = null

    // Set context property
    fun setContext(context: Context?) {
        this.context = context
    }
}
