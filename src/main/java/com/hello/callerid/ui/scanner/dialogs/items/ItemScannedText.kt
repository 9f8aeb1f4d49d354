/*
 * Row item holding one scanned string. withData stores the text and bindView writes it into
 * tvScanned.
 */
package com.hello.callerid.ui.scanner.dialogs.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemScannedTextBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One number or e-mail the scanner read. */
class ItemScannedText : AbstractBindingItem<ItemScannedTextBinding>() {

    /**
     * Empty until withData is called, so an unset item binds as a blank row.
     */
    var text: String = ""

    override fun bindView(binding: ItemScannedTextBinding, payloads: List<Any>) {
        binding.tvScanned.text = text
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemScannedTextBinding.inflate(inflater, parent, false)

    /**
     * The layout id serves as this row's view type.
     */
    override val type: Int
        get() = R.layout.item_scanned_text

    fun withData(text: String): ItemScannedText {
        this.text = text
        return this
    }
}
