/*
 * A fixed row with no data. It only inflates its layout and reports its view type, keeping the
 * default bindView.
 */
package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemMostPopularBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The legend of the names' popularity colours. */
class ItemMostPopular : AbstractBindingItem<ItemMostPopularBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemMostPopularBinding {
        return ItemMostPopularBinding.inflate(inflater, parent, false)
    }

    /**
     * FastAdapter uses this id as the view type, so views inflated for this row are reused only
     * for rows of this type.
     */
    override val type: Int
        get() = R.id.item_most_popular
}
