package com.hello.callerid.ui.search.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ItemLocalContactBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * A number with no names on the server, shown under the name it is known by here. Only the
 * history lists, which pass disableDelete false, let it be swiped to delete.
 */
class ItemLocalContact : AbstractBindingItem<ItemLocalContactBinding>() {

    var contact: ContactSearch? = null
    var groupDate: String = ""
    var historyId = 0
    private var name: String = ""
    private var disableDelete = false

    override fun bindView(binding: ItemLocalContactBinding, payloads: List<Any>) {
        binding.swipe.isSwipeEnabled = !disableDelete
        binding.tvName.text = name
        binding.tvPhoneNumber.text = contact?.international
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemLocalContactBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_local_contact

    fun withData(
        contact: ContactSearch,
        name: String,
        historyId: Int,
        groupDate: String = "",
        disableDelete: Boolean = true
    ): ItemLocalContact {
        this.contact = contact
        this.name = name
        this.historyId = historyId
        this.groupDate = groupDate
        this.disableDelete = disableDelete
        return this
    }
}
