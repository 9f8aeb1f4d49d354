/*
 * A checkbox row for one number and its saved name. The tick state lives in checked rather than in
 * the view, so it survives view recycling, and every row starts ticked.
 */
package com.hello.callerid.ui.tagging.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.databinding.ItemTagBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** A phone-book number with the name it is saved under; ticked, it is sent. */
class ItemTagging : AbstractBindingItem<ItemTagBinding>() {

    var name: String = ""
    var number: String = ""
    var checked = true

    override fun bindView(binding: ItemTagBinding, payloads: List<Any>) {
        binding.tvName.text = name
        binding.tvPhoneNumber.text = number
        // A recycled view still carries the listener of the row it showed before. Setting
        // isChecked while that listener is attached would write this row's value into the old
        // item.
        binding.checkTag.setOnCheckedChangeListener(null)
        binding.checkTag.isChecked = checked
        binding.checkTag.setOnCheckedChangeListener { _, isChecked -> checked = isChecked }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemTagBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_tagging

    fun withData(name: String, number: String): ItemTagging {
        this.name = name
        this.number = number
        return this
    }
}
