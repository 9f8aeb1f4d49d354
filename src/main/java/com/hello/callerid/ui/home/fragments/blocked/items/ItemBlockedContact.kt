/*
 * A FastAdapter row for one BlockedContact. withData stores the contact, and bindView writes its
 * name and phone.
 */
package com.hello.callerid.ui.home.fragments.blocked.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.data.BlockedContact
import com.hello.callerid.databinding.ItemBlockedContactBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** A blocked number: its name (else the number), the number, and the unblock button. */
class ItemBlockedContact : AbstractBindingItem<ItemBlockedContactBinding>() {

    var blockedContact: BlockedContact? = null

    override fun bindView(binding: ItemBlockedContactBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        blockedContact?.let {
            // ifEmpty only covers an empty name: with name "" the row shows the phone twice, once
            // as the name and once as the number.
            binding.tvName.text = it.name.ifEmpty { it.phone }
            binding.tvPhoneNumber.text = it.phone
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemBlockedContactBinding.inflate(inflater, parent, false)

    /**
     * The view type the adapter uses to recycle this row's layout.
     */
    override val type: Int
        get() = R.id.item_blocked_contact

    fun withData(blockedContact: BlockedContact): ItemBlockedContact {
        this.blockedContact = blockedContact
        return this
    }
}
