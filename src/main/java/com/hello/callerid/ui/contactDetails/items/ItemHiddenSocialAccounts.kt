/*
 * Draws one dimmed icon per slug into a container, with no link text and no click. Every bind
 * rebuilds the icons from linksSlug, which withData sets.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.getSocialIconFromSocialName
import com.hello.callerid.databinding.ItemHiddenSocialAccountBinding
import com.hello.callerid.databinding.ItemHiddenSocialmediaAccountsBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** Which social accounts the contact has (their slugs), dimmed: the links are for premium users. */
class ItemHiddenSocialAccounts : AbstractBindingItem<ItemHiddenSocialmediaAccountsBinding>() {

    var linksSlug: List<String> = listOf()

    override fun bindView(binding: ItemHiddenSocialmediaAccountsBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val container = binding.consContainerSocialLink
        // A recycled row still holds the icons of its last bind, so they are removed first;
        // without this the icons would pile up on each rebind.
        container.removeAllViews()
        linksSlug.forEach { slug ->
            ItemHiddenSocialAccountBinding.inflate(LayoutInflater.from(container.context), container, true).apply {
                ivSocialAccount.setImageResource(slug.getSocialIconFromSocialName())
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemHiddenSocialmediaAccountsBinding {
        return ItemHiddenSocialmediaAccountsBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_hidden_socialmedia_accounts

    fun withData(linksSlug: List<String>): ItemHiddenSocialAccounts {
        this.linksSlug = linksSlug
        return this
    }
}
