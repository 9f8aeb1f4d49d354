/*
 * One row of the business-type picker. withData stores a BusinessType and a selected flag, and
 * bindView paints the name and the highlight from them.
 */
package com.hello.callerid.ui.businessTypes.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.BusinessType
import com.hello.callerid.databinding.ItemBusinessTypeBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * One business type; the one chosen now is drawn on the card background.
 */
class ItemBusinessType : AbstractBindingItem<ItemBusinessTypeBinding>() {

    /**
     * lateinit, so withData must run before the item is bound, or bindView throws.
     */
    lateinit var businessType: BusinessType

    override fun bindView(binding: ItemBusinessTypeBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.tvBusinessType.text = businessType.name
        // Both branches set a color, so a recycled view never keeps another row's highlight.
        binding.consBusinessItem.setBackgroundColor(
            ContextCompat.getColor(
                binding.root.context,
                if (isSelected) R.color.card_background else R.color.full_transparent
            )
        )
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemBusinessTypeBinding {
        return ItemBusinessTypeBinding.inflate(inflater, parent, false)
    }

    /**
     * The view-type id FastAdapter uses to tell this layout apart from others.
     */
    override val type: Int
        get() = R.id.item_business_type

    /**
     * Returns itself so a list can be built in one map expression. selected goes into
     * FastAdapter's isSelected.
     */
    fun withData(businessType: BusinessType, selected: Boolean): ItemBusinessType {
        this.businessType = businessType
        isSelected = selected
        return this
    }
}
