/*
 * Binds one FastAdapter row holding a subscription's price. withData stores the SubscriptionRes
 * and returns the item so the call can be chained, and bindView writes the price with a trailing
 * dollar sign each time the row is bound.
 */
package com.hello.callerid.ui.home.fragments.premium.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.SubscriptionRes
import com.hello.callerid.databinding.ItemBlockNumberBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The "hide my number" service with its price. */
class ItemBlockNumber : AbstractBindingItem<ItemBlockNumberBinding>() {

    private var subscription: SubscriptionRes? = null

    fun withData(subscription: SubscriptionRes): ItemBlockNumber {
        this.subscription = subscription
        return this
    }

    override fun bindView(binding: ItemBlockNumberBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // The price goes through toString before formatting, so a price of 4.99 is shown as 4.99$.
        binding.tvPrice.text = "%s$".format(subscription?.price.toString())
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemBlockNumberBinding =
        ItemBlockNumberBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_block_number
}
