/*
 * A fixed row with no fields and no bindView override. It only inflates its layout and reports its
 * view type.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemShareContactBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** "Share this contact"; the screen handles lnShareContact. */
class ItemShareContact : AbstractBindingItem<ItemShareContactBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemShareContactBinding {
        return ItemShareContactBinding.inflate(inflater, parent, false)
    }

    /**
     * Gives FastAdapter a view type of its own for this row, so its views are reused only for rows
     * of the same type.
     */
    override val type: Int
        get() = R.id.item_share_contact
}
