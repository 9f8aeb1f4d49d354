package com.hello.callerid.ui.home.fragments.premium.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemPremiumHeaderBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** First row of the plans list; its "see all" link is handled by the screen's click hook. */
class ItemPremiumHeader : AbstractBindingItem<ItemPremiumHeaderBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemPremiumHeaderBinding =
        ItemPremiumHeaderBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_premium_header
}
