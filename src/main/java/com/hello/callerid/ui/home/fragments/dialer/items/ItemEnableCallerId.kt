package com.hello.callerid.ui.home.fragments.dialer.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemEnableCallerIdBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The card over the call log while caller ID is off; its button turns caller ID on. */
class ItemEnableCallerId : AbstractBindingItem<ItemEnableCallerIdBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemEnableCallerIdBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_enable_caller_id
}
