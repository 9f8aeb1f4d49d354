package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemAddEmailBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** Asks for an e-mail of a contact that has none; the screen handles btnAddNewEmail. */
class ItemAddEmail : AbstractBindingItem<ItemAddEmailBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemAddEmailBinding {
        return ItemAddEmailBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_add_email
}
