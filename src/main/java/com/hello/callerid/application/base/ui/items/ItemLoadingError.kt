/*
 * A FastAdapter footer row that holds one message. withData stores the message, and bindView
 * writes it into tvMessage each time the row is bound.
 */
package com.hello.callerid.application.base.ui.items

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hello.callerid.R
import com.mikepenz.fastadapter.items.AbstractItem

/** The list footer when the next page failed: the message and a retry button (btnTryAgainLoadingMore). */
class ItemLoadingError : AbstractItem<ItemLoadingError.ViewHolder>() {
    private var message = ""

    override val type get() = R.id.item_loading_error
    override val layoutRes get() = R.layout.row_loading_error
    override fun getViewHolder(v: View) = ViewHolder(v)

    /**
     * Returns this so the call can be chained when the item is made. Call it before the row is
     * bound, or the empty default is shown.
     */
    fun withData(message: String): ItemLoadingError {
        this.message = message
        return this
    }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.findViewById<TextView>(R.id.tvMessage).text = message
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
