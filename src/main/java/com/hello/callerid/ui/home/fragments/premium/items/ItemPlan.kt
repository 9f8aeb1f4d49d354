/*
 * Binds one subscription plan row. withData keeps the SubscriptionRes and makes the given index
 * the FastAdapter identifier, and bindView fills title and price, then picks background and text
 * colors from FastAdapter's isSelected flag. A selected row gets a gradient between the plan's
 * start and end colors, falling back to the primary color, and any other row gets the card
 * background with black text.
 */
package com.hello.callerid.ui.home.fragments.premium.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGradientBackground
import com.hello.callerid.data.remote.models.response.SubscriptionRes
import com.hello.callerid.databinding.ItemPlanBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One plan; the selected one is drawn in the plan's gradient with white text. */
class ItemPlan : AbstractBindingItem<ItemPlanBinding>() {

    var subscription: SubscriptionRes? = null

    /** index is the plan's place in the server's list, which identifies the row. */
    fun withData(subscription: SubscriptionRes, index: Int): ItemPlan {
        this.subscription = subscription
        // FastAdapter tracks selection and lookups by identifier, so each plan needs its own
        // index.
        identifier = index.toLong()
        return this
    }

    override fun bindView(binding: ItemPlanBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val context = binding.root.context
        subscription?.let {
            binding.tvTitle.text = it.title
            binding.tvPrice.text = "%s$".format(it.price.toString())
            val textColor = if (isSelected) {
                // Masking with 0xFFFFFF drops the alpha byte so the color prints as six hex
                // digits, e.g. 0xFF6200EE becomes #6200EE.
                val primary = "#%06X".format(ContextCompat.getColor(context, R.color.colorPrimaryStatic) and 0xFFFFFF)
                // Each end falls back on its own, so a plan with only a startColor gets a gradient
                // from that color to the primary.
                binding.root.setGradientBackground(it.startColor ?: primary, it.endColor ?: primary)
                ContextCompat.getColor(context, R.color.colorWhiteStatic)
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
                ContextCompat.getColor(context, R.color.blackColor)
            }
            binding.tvTitle.setTextColor(textColor)
            binding.tvPrice.setTextColor(textColor)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemPlanBinding =
        ItemPlanBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_plan
}
