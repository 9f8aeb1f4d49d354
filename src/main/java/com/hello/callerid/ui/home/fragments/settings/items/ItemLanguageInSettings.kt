/*
 * Binds the settings row that names the current language. bindView reads the language code from
 * PrefsManager, looks it up in the languages JSON resource and shows that entry's nativeName.
 * withData sets only the row's place in its group, which decides whether the divider shows.
 */
package com.hello.callerid.ui.home.fragments.settings.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.getLanguages
import com.hello.callerid.application.extinsions.readJSON
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.databinding.ItemLanguageInSettingsBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem

/** The language row of the settings: the app's language by its own name. */
class ItemLanguageInSettings : AbstractBindingItem<ItemLanguageInSettingsBinding>() {

    private var position = ItemSettings.ItemPosition.BETWEEN

    fun withData(position: ItemSettings.ItemPosition): ItemLanguageInSettings {
        this.position = position
        return this
    }

    override fun bindView(binding: ItemLanguageInSettingsBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        val context = binding.root.context
        val current = PrefsManager(context).currentLanguage
        // Each step of the chain may be null. If readJSON returns null or no entry's langIso
        // matches, the raw code from preferences is shown instead, e.g. a stored fr with no
        // matching entry shows fr.
        binding.tvLanguage.text = context.readJSON(R.raw.languages)?.getLanguages()?.languageEntities
            ?.firstOrNull { it.langIso == current }?.nativeName ?: current
        if (position == ItemSettings.ItemPosition.LAST) binding.viewDivider.setGone() else binding.viewDivider.setVisible()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemLanguageInSettingsBinding =
        ItemLanguageInSettingsBinding.inflate(inflater, parent, false)

    override val type: Int
        get() = R.id.item_language_in_settings
}
