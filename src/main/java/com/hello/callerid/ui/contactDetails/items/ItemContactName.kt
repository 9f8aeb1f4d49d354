package com.hello.callerid.ui.contactDetails.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.clicks.ContactBindingLongClickListener
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.copy
import com.hello.callerid.application.extinsions.setBackgroundTint
import com.hello.callerid.data.remote.models.response.Name
import com.hello.callerid.databinding.ItemContactNameBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** One of a contact's names; its dot tells how popular the name is (ItemMostPopular's legend). */
class ItemContactName : AbstractBindingItem<ItemContactNameBinding>() {

    var name: Name? = null
    private var maxCount = 1

    override fun bindView(binding: ItemContactNameBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        name?.let { name ->
            binding.tvName.text = name.name.replace("\n", " ")
            binding.tvName.tag = name.name
            // The bands of the action sheet's trust score: the name's count against the top one's.
            val share = name.count.toFloat() / maxCount
            binding.viewBar.setBackgroundTint(
                when {
                    share < 0.25 -> R.color.colorLowPopular
                    share < 0.5 -> R.color.colorMedPopular
                    else -> R.color.colorMostPopular
                }
            )
            binding.tvName.setOnLongClickListener(ContactBindingLongClickListener(binding, 0))
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemContactNameBinding {
        return ItemContactNameBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_contact_name

    companion object {
        /** The name's long press copies it (as it was given, in the view's tag). */
        @JvmStatic
        fun onNameLongClick(binding: ItemContactNameBinding, view: View): Boolean {
            binding.tvName.context.copy(binding.tvName.tag as String)
            return true
        }
    }

    fun withData(name: Name, maxCount: Int): ItemContactName {
        this.name = name
        this.maxCount = maxCount.coerceAtLeast(1)
        return this
    }
}
