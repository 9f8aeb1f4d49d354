/*
 * Binds one Offer into a list row. withData stores the offer and returns the item so it can be
 * built in one chain, and bindView writes the title, discount and price into the inflated
 * ItemOfferBinding.
 */
package com.hello.callerid.ui.offer.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.Offer
import com.hello.callerid.databinding.ItemOfferBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One discounted plan of an offer. */
class ItemOffer : AbstractBindingItem<ItemOfferBinding>() {

    /**
     * Must be set through withData before the adapter binds the row, because bindView reads it
     * directly and an unset lateinit throws.
     */
    lateinit var offer: Offer

    fun withData(offer: Offer): ItemOffer {
        this.offer = offer
        return this
    }

    override fun bindView(binding: ItemOfferBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val context = binding.root.context
        binding.tvTitle.text = offer.title
        // The percent sign is added here, so a discount of 30 fills text_off with "30%".
        binding.tvDiscount.text = context.getString(R.string.text_off, "${offer.discount()}%")
        // The dollar sign follows the number, so a price of 9.99 is shown as "9.99$".
        binding.tvPrice.text = "%s$".format(offer.price.toString())
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemOfferBinding =
        ItemOfferBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_offer
}
