/*
 * Describes one tappable settings row: withData fills its action, title, icon, place in the group
 * and two display flags, and bindView applies them. settingsAction is lateinit, so withData must
 * run before anything reads it, or the read throws. The divider is hidden when hideDivider is set
 * or the row is LAST in its group, and destructive rows draw their title in red.
 */
package com.hello.callerid.ui.home.fragments.settings.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ItemSettingsBinding
import com.hello.callerid.ui.home.fragments.settings.SettingsAction
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** A settings row: its action, title and icon; rows are grouped, a group's last has no divider. */
class ItemSettings : AbstractBindingItem<ItemSettingsBinding>() {

    /**
     * A row's place in its group; here only LAST changes the drawing, by hiding the divider.
     */
    enum class ItemPosition { FIRST, BETWEEN, LAST }

    lateinit var settingsAction: SettingsAction
    private var title = ""
    /**
     * A drawable resource id passed straight to setImageResource; it stays 0 until withData runs.
     */
    private var icon = 0
    private var itemPosition = ItemPosition.BETWEEN
    private var hideDivider = false
    private var destructive = false

    fun withData(
        settingsAction: SettingsAction,
        title: String,
        icon: Int,
        itemPosition: ItemPosition,
        hideDivider: Boolean = false,
        destructive: Boolean = false
    ): ItemSettings {
        this.settingsAction = settingsAction
        this.title = title
        this.icon = icon
        this.itemPosition = itemPosition
        this.hideDivider = hideDivider
        this.destructive = destructive
        return this
    }

    override fun bindView(binding: ItemSettingsBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.tvTitle.text = title
        binding.ivIcon.setImageResource(icon)
        if (destructive)
            binding.tvTitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.redColor))
        if (hideDivider || itemPosition == ItemPosition.LAST) binding.viewDivider.setGone() else binding.viewDivider.setVisible()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemSettingsBinding =
        ItemSettingsBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_settings
}
