/*
 * A FastAdapter footer row with no data of its own: only its view type and the
 * row_loading_progress layout, bound to a plain ViewHolder.
 */
package com.hello.callerid.application.base.ui.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.mikepenz.fastadapter.items.AbstractItem

/** The list footer while the next page loads. */
class ItemLoadingProgress : AbstractItem<ItemLoadingProgress.ViewHolder>() {
    /**
     * A type id of its own keeps its view holders apart from those of other rows.
     */
    override val type get() = R.id.item_loading_progress
    override val layoutRes get() = R.layout.row_loading_progress
    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
