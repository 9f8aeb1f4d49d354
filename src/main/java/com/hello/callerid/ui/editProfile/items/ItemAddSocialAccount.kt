package com.hello.callerid.ui.editProfile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemAddSocialAccountBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * The row that opens the sheet to add a social account; the screens keep it at position 0 while
 * fewer than 9 links are stored.
 */
class ItemAddSocialAccount : AbstractBindingItem<ItemAddSocialAccountBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemAddSocialAccountBinding {
        return ItemAddSocialAccountBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_add_social_account
}
