/*
 * A FastAdapter header row for one day of history. withData sets the title and the count, and
 * bindView writes both to the view.
 */
package com.hello.callerid.ui.home.fragments.history.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemHistoryTitleBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The header of one day in the history: its date and how many searches it holds. */
class ItemHistoryTitle : AbstractBindingItem<ItemHistoryTitleBinding>() {

    var title: String = ""
    /**
     * Kept as a preformatted string and set only through withData, so callers decide how the count
     * reads.
     */
    private var count: String = ""

    override fun bindView(binding: ItemHistoryTitleBinding, payloads: List<Any>) {
        binding.tvTitle.text = title
        binding.tvResultCount.text = count
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemHistoryTitleBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_history_title

    fun withData(title: String, count: String): ItemHistoryTitle {
        this.title = title
        this.count = count
        return this
    }
}
