/*
 * Binds one CCPCountry into a row showing its flag resource, its name and its calling code with a
 * plus sign. country stays null until withData is called, and a null country leaves the row's
 * views untouched.
 */
package com.hello.callerid.ui.countries.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hbb20.CCPCountry
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemCountryBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One country of the picker: flag, name and calling code. */
class ItemCountry : AbstractBindingItem<ItemCountryBinding>() {

    var country: CCPCountry? = null

    override fun bindView(binding: ItemCountryBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        country?.apply {
            binding.ivFlag.setImageResource(flagID)
            binding.tvCountryName.text = name
            // Example: a phoneCode of "44" is shown as "+44".
            binding.tvCountryCode.text = "+$phoneCode"
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCountryBinding {
        return ItemCountryBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_country

    /**
     * Returns this so the picker can map each country to an item in one expression.
     */
    fun withData(country: CCPCountry): ItemCountry {
        this.country = country
        return this
    }
}
