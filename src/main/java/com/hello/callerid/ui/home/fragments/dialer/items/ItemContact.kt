package com.hello.callerid.ui.home.fragments.dialer.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisibility
import com.hello.callerid.databinding.ItemContactBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * One number of a device contact (or of a favourite): name, number, and the favourite and blocked
 * marks. In the contact picker (selected) the marks are not shown.
 */
class ItemContact : AbstractBindingItem<ItemContactBinding>() {

    var contactId: Int = 0
    var name: String = ""
    var number: String = ""
    var isFavorite = false
    var isBlocked = false
    @JvmField
    var selected = false

    /** The number's view, which anchors the row's long-press menu; set once the row is bound. */
    var numberView: View? = null

    override fun bindView(binding: ItemContactBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        numberView = binding.tvPhoneNumber
        binding.tvName.text = name
        binding.tvPhoneNumber.text = number
        if (selected) {
            binding.tvFavorite.setGone()
            binding.tvBlocked.setGone()
        } else {
            binding.tvFavorite.setVisibility(isFavorite)
            binding.tvBlocked.setVisibility(isBlocked)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemContactBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_contact

    fun withData(id: Int, name: String?, phone: String?): ItemContact {
        this.contactId = id
        this.name = name ?: ""
        this.number = phone ?: ""
        return this
    }

    fun withFavorite(favorite: Boolean): ItemContact {
        this.isFavorite = favorite
        return this
    }

    fun withBlocked(blocked: Boolean): ItemContact {
        this.isBlocked = blocked
        return this
    }
}
