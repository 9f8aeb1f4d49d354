/*
 * Binds one choosable network as an icon, a title and a background that follows FastAdapter's
 * selection flag. withData sets the content and the SocialAccount the row stands for.
 * withSetSelected sets isSelected, which bindView reads on each bind, so a change in selection
 * shows once the item is bound again.
 */
package com.hello.callerid.ui.editProfile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemAddingSoicalMediaBinding
import com.hello.callerid.ui.editProfile.SocialAccount
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * A social network to choose in the add sheet. The selected one (FastAdapter's isSelected, set
 * through withSetSelected) is drawn on the card background.
 */
class ItemAddingSocialMedia : AbstractBindingItem<ItemAddingSoicalMediaBinding>() {

    var title: String = ""
    var icon: Int = 0
    /**
     * Holds FACEBOOK only until withData sets the real network.
     */
    var socialAccount: SocialAccount = SocialAccount.FACEBOOK

    override fun bindView(binding: ItemAddingSoicalMediaBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.ivSocialAccount.setImageResource(icon)
        binding.tvTitle.text = title
        // Both cases set a colour, so a recycled view never keeps the previous row's highlight.
        // Selected rows take the card background and the others take a transparent one.
        binding.consSocailLink.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                if (isSelected) R.color.card_background else R.color.full_transparent
            )
        )
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemAddingSoicalMediaBinding {
        return ItemAddingSoicalMediaBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_adding_soical_media

    fun withData(title: String, icon: Int, socialAccount: SocialAccount): ItemAddingSocialMedia {
        this.title = title
        this.icon = icon
        this.socialAccount = socialAccount
        return this
    }

    /**
     * Returns this so the call can be chained after withData.
     */
    fun withSetSelected(selected: Boolean): ItemAddingSocialMedia {
        isSelected = selected
        return this
    }
}
