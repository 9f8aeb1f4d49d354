/*
 * Renders a business contact's details card from the contact's user preference and wires its
 * clicks. bindView fills the type, bio and location, hides the empty ones, and stores a geo
 * address in the location view's tag. The arrow gets BusinessDetailsClickListener with 0 and the
 * location gets it with 1. The companion's two handlers toggle the extra section and open the
 * stored address.
 */
package com.hello.callerid.ui.contactDetails.items

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.clicks.BusinessDetailsClickListener
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.isVisible
import com.hello.callerid.application.extinsions.openUrl
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.databinding.ItemBusinessDetailsBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * A business contact's card: its type, and under the arrow its bio and location (which opens the
 * map there).
 */
class ItemDetailsBusiness : AbstractBindingItem<ItemBusinessDetailsBinding>() {

    var contact: ContactSearch? = null

    override fun bindView(binding: ItemBusinessDetailsBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // If the contact, user or preference is missing, binding stops here and a recycled card
        // keeps its old text.
        val preference = contact?.user?.preference ?: return
        binding.tvBusinessType.text = preference.businessTypeName
        binding.tvBio.text = preference.bio
        binding.tvLocation.text = preference.location
        // An empty bio or location is removed from the layout rather than left as a blank line.
        if (preference.bio.isNullOrEmpty()) binding.tvBio.setGone() else binding.tvBio.setVisible()
        if (preference.location.isNullOrEmpty()) binding.tvLocation.setGone() else binding.tvLocation.setVisible()
        binding.btnCollapseBusiness.setOnClickListener(BusinessDetailsClickListener(binding, 0))
        // Missing coordinates become 0, and the location text is URL-encoded as the query. For
        // example, lat 24.7, lng 46.6 and "Main St" give geo:24.7,46.6?q=Main%20St.
        binding.tvLocation.tag = "geo:${preference.lat ?: 0},${preference.lng ?: 0}?q=" + Uri.encode(preference.location)
        binding.tvLocation.setOnClickListener(BusinessDetailsClickListener(binding, 1))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemBusinessDetailsBinding {
        return ItemBusinessDetailsBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_business_details

    companion object {
        /** The arrow shows or hides the bio and location. */
        @JvmStatic
        fun onBusinessPrimaryClick(binding: ItemBusinessDetailsBinding, view: View) {
            // Toggles on the section's current visibility, so each tap flips it from whatever
            // state the layout starts in.
            if (binding.consExtendDetails.isVisible()) binding.consExtendDetails.setGone()
            else binding.consExtendDetails.setVisible()
        }

        /** The location opens the map there (its geo address is the view's tag). */
        @JvmStatic
        fun onBusinessSecondaryClick(binding: ItemBusinessDetailsBinding, view: View) = view.context.openUrl(view.tag as String)
    }

    /**
     * Returns itself so the item can be created and filled in one expression when building the
     * list.
     */
    fun withData(contact: ContactSearch): ItemDetailsBusiness {
        this.contact = contact
        return this
    }
}
