package com.hello.callerid.ui.contactDetails.items

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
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
        val preference = contact?.user?.preference ?: return
        binding.tvBusinessType.text = preference.businessTypeName
        binding.tvBio.text = preference.bio
        binding.tvLocation.text = preference.location
        if (preference.bio.isNullOrEmpty()) binding.tvBio.setGone() else binding.tvBio.setVisible()
        if (preference.location.isNullOrEmpty()) binding.tvLocation.setGone() else binding.tvLocation.setVisible()
        binding.btnCollapseBusiness.setOnClickListener {
            if (binding.consExtendDetails.isVisible()) binding.consExtendDetails.setGone()
            else binding.consExtendDetails.setVisible()
        }
        binding.tvLocation.setOnClickListener {
            it.context.openUrl("geo:${preference.lat ?: 0},${preference.lng ?: 0}?q=" + Uri.encode(preference.location))
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemBusinessDetailsBinding {
        return ItemBusinessDetailsBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_business_details

    fun withData(contact: ContactSearch): ItemDetailsBusiness {
        this.contact = contact
        return this
    }
}
