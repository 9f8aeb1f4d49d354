/*
 * Binds the clipboard-search switch row. bindView reads the current setting from PrefsManager and
 * hangs a SwitchCheckedListener made with this item on the switch, while the static
 * onSwitchChanged writes a checked value back to PrefsManager. withData sets only the row's place
 * in its group, which decides whether the divider shows.
 */
package com.hello.callerid.ui.home.fragments.settings.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.settings.switches.SwitchCheckedListener
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.databinding.ItemClipboardSwitchBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.suke.widget.SwitchButton

/** The switch for searching a copied number (PrefsManager's clipboard setting). */
class ItemClipboardSwitch : AbstractBindingItem<ItemClipboardSwitchBinding>() {

    private var position = ItemSettings.ItemPosition.BETWEEN

    fun withData(position: ItemSettings.ItemPosition): ItemClipboardSwitch {
        this.position = position
        return this
    }

    override fun bindView(binding: ItemClipboardSwitchBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val pref = PrefsManager(binding.root.context)
        // The listener is removed before isChecked is set, so restoring the saved value on a
        // recycled row does not reach a change listener and write the value back.
        binding.switchButton.setOnCheckedChangeListener(null)
        binding.switchButton.isChecked = pref.isClipboardEnabled
        binding.switchButton.setOnCheckedChangeListener(SwitchCheckedListener(this, 0))
        // Only the LAST row of a group hides its divider; FIRST and BETWEEN rows show it.
        if (position == ItemSettings.ItemPosition.LAST) binding.viewDivider.setGone() else binding.viewDivider.setVisible()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemClipboardSwitchBinding =
        ItemClipboardSwitchBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_clipboard_switch

    companion object {
        @JvmStatic
        fun onSwitchChanged(item: ItemClipboardSwitch, switchButton: SwitchButton, checked: Boolean) =
            PrefsManager(switchButton.context).setClipboardEnabled(checked)
    }
}
