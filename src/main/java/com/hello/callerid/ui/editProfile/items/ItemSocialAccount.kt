package com.hello.callerid.ui.editProfile.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemSocialAccountBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * One stored social link: its network's icon (0 for a network the app has no icon for shows
 * none), the link, and a delete button. The last link has no divider under it.
 */
class ItemSocialAccount : AbstractBindingItem<ItemSocialAccountBinding>() {

    var link: String = ""
    var icon: Int = 0
    var isLast: Boolean = false

    override fun bindView(binding: ItemSocialAccountBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.ivSocialAccount.setImageResource(icon)
        binding.tvTitle.text = link
        binding.viewDivider.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemSocialAccountBinding {
        return ItemSocialAccountBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_social_account

    fun withData(link: String, icon: Int, isLast: Boolean = false): ItemSocialAccount {
        this.link = link
        this.icon = icon
        this.isLast = isLast
        return this
    }
}
