/*
 * Binds a contact-details row that lists the given e-mails one per line, plus a "more" label for
 * e-mails that were counted but not sent. withData fills both fields before the adapter binds, and
 * bindView reads only those fields.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.Email
import com.hello.callerid.databinding.ItemEmailsBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The contact's e-mails; the server sends them to premium users only, the others see how many. */
class ItemEmails : AbstractBindingItem<ItemEmailsBinding>() {

    var emails: List<Email> = listOf()
    var emailsCount = 0

    override fun bindView(binding: ItemEmailsBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // joinToString puts each address on its own line. An empty list gives empty text, which
        // the next line hides.
        binding.tvEmail.text = emails.joinToString("\n") { it.email }
        if (emails.isEmpty()) binding.tvEmail.setGone() else binding.tvEmail.setVisible()
        // Example: emailsCount 4 with two e-mails gives hidden 2, so the label shows. A count at
        // or below the list size hides the label.
        val hidden = emailsCount - emails.size
        if (hidden > 0) {
            binding.tvEmailsCount.text =
                binding.tvEmailsCount.context.getString(R.string.text_more_tags, hidden.toString())
            binding.tvEmailsCount.setVisible()
        } else binding.tvEmailsCount.setGone()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemEmailsBinding {
        return ItemEmailsBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_emails

    fun withData(emails: ArrayList<Email>, emailsCount: Int): ItemEmails {
        this.emails = emails
        this.emailsCount = emailsCount
        return this
    }
}
