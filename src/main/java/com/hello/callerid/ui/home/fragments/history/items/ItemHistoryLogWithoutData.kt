/*
 * A FastAdapter row for a searched number with no name. withData stores the search, its id, its
 * day and whether delete is allowed. bindView turns swiping on unless delete is disabled, and
 * shows the international number.
 */
package com.hello.callerid.ui.home.fragments.history.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ItemHistoryLogWithoutDataBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** A searched number that nobody has named: the number alone. */
class ItemHistoryLogWithoutData : AbstractBindingItem<ItemHistoryLogWithoutDataBinding>() {

    var historyContact: ContactSearch? = null
    /**
     * groupDate and historyId are not read in this class. withData leaves them at "" and 0 when
     * they are not passed.
     */
    var groupDate: String = ""
    var historyId = 0
    var disableDelete = false

    override fun bindView(binding: ItemHistoryLogWithoutDataBinding, payloads: List<Any>) {
        // Set on every bind because recycled views keep the previous row's swipe state.
        binding.swipe.isSwipeEnabled = !disableDelete
        // A null historyContact sets the text to null, which empties the view.
        binding.tvPhoneNumber.text = historyContact?.international
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemHistoryLogWithoutDataBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_history_log_without_data

    fun withData(
        historyContact: ContactSearch,
        historyId: Int = 0,
        groupDate: String = "",
        disableDelete: Boolean = false
    ): ItemHistoryLogWithoutData {
        this.historyContact = historyContact
        this.historyId = historyId
        this.groupDate = groupDate
        this.disableDelete = disableDelete
        return this
    }
}
