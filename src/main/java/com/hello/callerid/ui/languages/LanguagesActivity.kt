/*
 * Fills a FastItemAdapter with one ItemLanguage per entry of the languages resource and reacts to
 * taps on each row's consLanguageItem view. changeLanguage stores the pick and applies it through
 * the platform or the localization library. It then restarts Koin and clears the task before
 * opening the next screen.
 */
package com.hello.callerid.ui.languages

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.getLanguages
import com.hello.callerid.application.extinsions.readJSON
import com.hello.callerid.databinding.ActivityLanguagesBinding
import com.hello.callerid.ui.acceptPolicy.AcceptPolicyActivity
import com.hello.callerid.ui.languages.items.ItemLanguage
import com.hello.callerid.ui.splash.SplashActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import java.util.Locale

/**
 * Every language of res/raw/languages.json; a pick becomes the app's language. On the first
 * launch the policies come next, as after the splash's own two choices; later the app starts
 * again in the new language.
 */
class LanguagesActivity : BaseActivity<ActivityLanguagesBinding>(ActivityLanguagesBinding::inflate) {

    private val fastItemAdapter = FastItemAdapter<ItemLanguage>()

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.rvLanguages.layoutManager = LinearLayoutManager(this)
        binding.rvLanguages.adapter = fastItemAdapter
        // If readJSON returns null, the list stays empty.
        readJSON(this, R.raw.languages)?.let { json ->
            fastItemAdapter.add(json.getLanguages().languageEntities.map { ItemLanguage().withData(it) })
        }
        fastItemAdapter.addEventHook(object : ClickEventHook<ItemLanguage>() {
            // The click hook is attached to the row's consLanguageItem view rather than to the
            // whole item view.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
                viewHolder.itemView.findViewById(R.id.consLanguageItem)

            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ItemLanguage>, item: ItemLanguage) {
                item.language?.let { changeLanguage(it.langIso) }
            }
        })
    }

    private fun changeLanguage(language: String) {
        // The choice is saved to pref first, so it is stored before anything is restarted.
        pref.currentLanguage = language
        // Android 13 (API 33) and later take per-app locales through LocaleManager, and older
        // versions go through LanguageSetting from the localization library.
        if (Build.VERSION.SDK_INT >= 33) {
            localeManager?.applicationLocales = LocaleList(Locale.forLanguageTag(language))
        } else {
            LanguageSetting.setLanguage(this, Locale(language))
        }
        // restartKoinToRefreshNetworkModule runs only after the locale is set, so whatever it
        // rebuilds sees the new language.
        BaseApplication.instance.restartKoinToRefreshNetworkModule()
        // isFirstTimeOpenApp picks the policy screen on the first launch and the splash screen
        // otherwise. finishAffinity then closes every activity of this task, so the app comes up
        // again under the new locale.
        val next = if (pref.isFirstTimeOpenApp) AcceptPolicyActivity::class.java else SplashActivity::class.java
        startActivity(Intent(this, next))
        finishAffinity()
    }
}
