/*
 * Binds one language in the picker list. withData keeps the LanguageEntity and returns the item
 * for chaining, and bindView shows its nativeName. language is public so a click hook can read
 * which entry was tapped, and when it is null the name is cleared.
 */
package com.hello.callerid.ui.languages.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.LanguageEntity
import com.hello.callerid.databinding.ItemLanguageBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** FastAdapter row for one language, shown by its own name (row R.id.consLanguageItem). */
class ItemLanguage : AbstractBindingItem<ItemLanguageBinding>() {

    var language: LanguageEntity? = null

    override fun bindView(binding: ItemLanguageBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        binding.tvLanguage.text = language?.nativeName
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemLanguageBinding {
        return ItemLanguageBinding.inflate(inflater, parent, false)
    }

    override val type: Int
        get() = R.id.item_language

    fun withData(language: LanguageEntity): ItemLanguage {
        this.language = language
        return this
    }
}
