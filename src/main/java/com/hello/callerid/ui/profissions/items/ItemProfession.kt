/*
 * List item for one Profession. withData sets the profession and FastAdapter's isSelected flag in
 * one chained call. bindView reads both and shows the icon, the name, and the card background only
 * on the selected item.
 */
package com.hello.callerid.ui.profissions.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setImage
import com.hello.callerid.data.remote.models.response.Profession
import com.hello.callerid.databinding.ItemProfissionBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * One profession: its icon and name; the one the user has now is drawn on the card background.
 */
class ItemProfession : AbstractBindingItem<ItemProfissionBinding>() {

    /**
     * Set by withData; bindView throws if it runs before that.
     */
    lateinit var profession: Profession

    override fun bindView(binding: ItemProfissionBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // A null icon URL becomes an empty string, and the oval placeholder is passed along with
        // it.
        binding.ivProfessionIcon.setImage(profession.icon ?: "", R.drawable.ovel_place_holder)
        binding.tvProfession.text = profession.name
        binding.consProfessionItem.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                if (isSelected) R.color.card_background else R.color.full_transparent
            )
        )
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemProfissionBinding {
        return ItemProfissionBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_profission

    fun withData(profession: Profession, selected: Boolean): ItemProfession {
        this.profession = profession
        // Uses the item's inherited selection flag rather than a field of its own.
        isSelected = selected
        return this
    }
}
