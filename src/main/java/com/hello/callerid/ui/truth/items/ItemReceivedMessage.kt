/*
 * A list row that shows one TruthMessage: its text, its creation time as given, and a seen label.
 * bindView also keeps the row's "more" button in optionsView, so code outside the item can anchor
 * a menu to it.
 */
package com.hello.callerid.ui.truth.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.TruthMessage
import com.hello.callerid.databinding.ItemReceivedMessageBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One truth message; its "more" button anchors the options menu. */
class ItemReceivedMessage : AbstractBindingItem<ItemReceivedMessageBinding>() {

    var truthMessage: TruthMessage? = null
    /**
     * Set only in bindView, so it stays null until the item has been bound once.
     */
    var optionsView: View? = null

    fun withData(message: TruthMessage): ItemReceivedMessage {
        truthMessage = message
        return this
    }

    override fun bindView(binding: ItemReceivedMessageBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        optionsView = binding.btnMore
        // With no message set, both texts are bound to null.
        binding.tvMessage.text = truthMessage?.message
        binding.tvReceivedOn.text = truthMessage?.createdAt
        // Only a seen value of true shows the label. False, or a null message or flag, hides it as
        // gone, so it takes no space.
        if (truthMessage?.seen == true) binding.tvSeen.setVisible() else binding.tvSeen.setGone()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemReceivedMessageBinding =
        ItemReceivedMessageBinding.inflate(inflater, parent, false)

    /**
     * This id serves as FastAdapter's view type for the row.
     */
    override val type: Int
        get() = R.id.item_received_message
}
