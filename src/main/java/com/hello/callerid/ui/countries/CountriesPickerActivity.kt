/*
 * Lists every country from the CountryCodePicker library's English master list and returns the one
 * tapped. The click handler sets the result and finishes in the same step, so one launch returns
 * at most one country. Back leaves without setting a result.
 */
package com.hello.callerid.ui.countries

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hbb20.CCPCountry
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityCountriesBinding
import com.hello.callerid.ui.countries.items.ItemCountry
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import java.util.Locale

/**
 * The country picker. Its callers start it for a result and read the picked country's ISO code
 * (upper case) from the extra "bundle_iso_code".
 */
class CountriesPickerActivity :
    BaseActivity<ActivityCountriesBinding>(ActivityCountriesBinding::inflate) {

    private val fastItemAdapter = FastItemAdapter<ItemCountry>()

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.rvCountries.apply {
            adapter = fastItemAdapter
            layoutManager = LinearLayoutManager(this@CountriesPickerActivity)
        }
        // Built once, in the library's own order, with each CCPCountry wrapped in an ItemCountry.
        fastItemAdapter.add(CCPCountry.getLibraryMasterCountriesEnglish().map { ItemCountry().withData(it) })
        // Example: a nameCode of "us" is returned as "US". Locale.ROOT makes the upper-casing the
        // same whatever the device locale is. A null country puts a null extra.
        fastItemAdapter.onClickListener = { _, _, item, _ ->
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(BUNDLE_ISO_CODE, item.country?.nameCode?.uppercase(Locale.ROOT))
            )
            finish()
            true
        }
    }

    companion object {
        private const val BUNDLE_ISO_CODE = "bundle_iso_code"
    }
}
