package com.hello.callerid.ui.home.fragments.dialer.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemAddContactBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The "add a new contact" row at the top of the contacts page. */
class ItemAddContact : AbstractBindingItem<ItemAddContactBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemAddContactBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_add_contact
}
