package com.hello.callerid.ui.search.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ItemActionBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/**
 * One row of the actions sheet. actionType is the code the sheet dispatches on; a premium action
 * shows a lock to a user who is not premium.
 */
class ItemAction : AbstractBindingItem<ItemActionBinding>() {

    private var title = ""
    @DrawableRes
    private var icon = 0
    var actionType = 0
    private var locked = false
    private var isNew = false

    override fun bindView(binding: ItemActionBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.tvActionName.text = title
        binding.ivActionIcon.setImageResource(icon)
        if (isNew) binding.tvNew.setVisible() else binding.tvNew.setGone()
        if (locked) binding.ivPremium.setVisible() else binding.ivPremium.setGone()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemActionBinding {
        return ItemActionBinding.inflate(inflater, parent, false)
    }

    // No R.id.item_action exists, so the row's layout id is its type.
    override val type: Int
        get() = R.layout.item_action

    fun withData(
        title: String,
        @DrawableRes icon: Int,
        actionType: Int,
        isPremiumFeature: Boolean = false,
        isUserPremium: Boolean = false
    ): ItemAction {
        this.title = title
        this.icon = icon
        this.actionType = actionType
        this.locked = isPremiumFeature && !isUserPremium
        return this
    }

    fun withNew(isNew: Boolean): ItemAction {
        this.isNew = isNew
        return this
    }
}
