/*
 * Inflates a fixed layout and keeps the contact's id on the item. bindView is not overridden, so
 * contactId is only stored, never drawn; withData sets it.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemReportNotSpamBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** "Report as not spam" for the contact; the screen handles tvReportNotASpam. */
class ItemReportNotASpam : AbstractBindingItem<ItemReportNotSpamBinding>() {

    /**
     * Stays 0 until withData is called.
     */
    var contactId = 0

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemReportNotSpamBinding {
        return ItemReportNotSpamBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_report_not_spam

    fun withData(contactId: Int): ItemReportNotASpam {
        this.contactId = contactId
        return this
    }
}
