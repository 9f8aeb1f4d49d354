package com.hello.callerid.ui.truth.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemReceiveMessagesBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The received messages' header: the switch for receiving them. */
class ItemReceiveMessages : AbstractBindingItem<ItemReceiveMessagesBinding>() {

    private var enable = false
    private var listener: EnableReceiveMessages? = null

    fun setEnableReceiveMessages(enable: Boolean, listener: EnableReceiveMessages): ItemReceiveMessages {
        this.enable = enable
        this.listener = listener
        return this
    }

    override fun bindView(binding: ItemReceiveMessagesBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.swReceivingMessages.setOnCheckedChangeListener(null)
        binding.swReceivingMessages.isChecked = enable
        binding.swReceivingMessages.setOnCheckedChangeListener { _, checked ->
            enable = checked
            listener?.onEnableReceiveMessages(checked)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemReceiveMessagesBinding =
        ItemReceiveMessagesBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.layout.item_receive_messages
}
