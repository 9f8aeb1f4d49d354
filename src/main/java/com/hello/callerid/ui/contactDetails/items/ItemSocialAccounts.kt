/*
 * On every bind, builds one row per SocialMediaLink in a container. Each row shows the network
 * icon found from the slug and the link text, and a click opens the link. The rows reuse the
 * editing layout with its delete button hidden, because links here are read-only.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.getSocialIconFromSocialName
import com.hello.callerid.application.extinsions.openUrl
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.databinding.ItemSocialAccountBinding
import com.hello.callerid.databinding.ItemSocialmediaAccountsBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The contact's social accounts (premium): a row a link, which opens it. */
class ItemSocialAccounts : AbstractBindingItem<ItemSocialmediaAccountsBinding>() {

    var links: List<SocialMediaLink> = listOf()

    override fun bindView(binding: ItemSocialmediaAccountsBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val container = binding.consContainerSocialLink
        // A recycled view keeps the rows from its previous bind, so they are cleared before the
        // new ones are added.
        container.removeAllViews()
        links.forEach { link ->
            ItemSocialAccountBinding.inflate(LayoutInflater.from(container.context), container, true).apply {
                ivSocialAccount.setImageResource(link.slug.getSocialIconFromSocialName())
                tvTitle.text = link.link
                // The shared row layout carries a delete button for editing, which this read-only
                // list hides.
                ivDelete.setGone()
                // A click anywhere on the row opens the link text through openUrl, using the
                // container's context.
                root.setOnClickListener { container.context.openUrl(link.link) }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemSocialmediaAccountsBinding {
        return ItemSocialmediaAccountsBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_socialmedia_accounts

    fun withData(links: List<SocialMediaLink>): ItemSocialAccounts {
        this.links = links
        return this
    }
}
