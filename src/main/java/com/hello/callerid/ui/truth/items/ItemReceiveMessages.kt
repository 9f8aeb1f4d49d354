/*
 * A list row with one switch for receiving truth messages. A caller gives it a starting state and
 * a listener through setEnableReceiveMessages before the row is bound, and bindView puts that
 * state on the switch. onSwitchChanged takes a new checked state, keeps it in the item and passes
 * it to the listener.
 */
package com.hello.callerid.ui.truth.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.settings.switches.SwitchCheckedListener
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemReceiveMessagesBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.suke.widget.SwitchButton

/** The received messages' header: the switch for receiving them. */
class ItemReceiveMessages : AbstractBindingItem<ItemReceiveMessagesBinding>() {

    /**
     * The state the switch shows when bound; it starts false and follows each change passed to
     * onSwitchChanged.
     */
    private var enable = false
    private var listener: EnableReceiveMessages? = null

    /**
     * Returns the item itself, so it can be chained where the row is built.
     */
    fun setEnableReceiveMessages(enable: Boolean, listener: EnableReceiveMessages): ItemReceiveMessages {
        this.enable = enable
        this.listener = listener
        return this
    }

    override fun bindView(binding: ItemReceiveMessagesBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // The listener is taken off before isChecked is set, so showing the stored state on a
        // reused view does not count as a change from the user.
        binding.swReceivingMessages.setOnCheckedChangeListener(null)
        binding.swReceivingMessages.isChecked = enable
        binding.swReceivingMessages.setOnCheckedChangeListener(SwitchCheckedListener(this, 1))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemReceiveMessagesBinding =
        ItemReceiveMessagesBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.layout.item_receive_messages

    companion object {
        @JvmStatic
        fun onSwitchChanged(item: ItemReceiveMessages, switchButton: SwitchButton, checked: Boolean) {
            // Stored before the listener is told, so a later rebind of the row shows the user's
            // choice rather than the state first given.
            item.enable = checked
            item.listener?.onEnableReceiveMessages(checked)
        }
    }
}
