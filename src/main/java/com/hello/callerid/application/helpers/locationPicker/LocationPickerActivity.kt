package com.hello.callerid.application.helpers.locationPicker

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.shake
import com.hello.callerid.databinding.LekuActivityLocationPickerBinding
import java.io.IOException
import java.util.Locale

/**
 * Picks a location by its address. No map or Places service is here: the typed address is looked
 * up with the platform's Geocoder, and when nothing is found the typed text itself is used as the
 * address, without coordinates. The result carries "latitude", "longitude" (0.0 when unknown),
 * "location_address" and the android.location.Address "address".
 */
class LocationPickerActivity :
    BaseActivity<LekuActivityLocationPickerBinding>(LekuActivityLocationPickerBinding::inflate) {

    /** The address found for the text in the search field; null until a search finds one. */
    private var address: Address? = null

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnSearch.setOnClickListener { search() }
        binding.lekuSearch.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
        binding.lekuSearch.doAfterTextChanged {
            address = null
            binding.tvLocation.text = ""
        }
        binding.btnSubmit.setOnClickListener { returnLocation() }
        if (intent.hasExtra(LATITUDE)) {
            val latitude = intent.getDoubleExtra(LATITUDE, 0.0)
            val longitude = intent.getDoubleExtra(LONGITUDE, 0.0)
            geocode { it.getFromLocation(latitude, longitude, 1) }
        }
    }

    private fun search() {
        val text = binding.lekuSearch.text.toString().trim()
        if (text.isEmpty()) {
            binding.lekuSearch.shake()
            return
        }
        geocode { it.getFromLocationName(text, 1) }
    }

    /** Runs the lookup off the main thread and shows the first address found. */
    private fun geocode(lookup: (Geocoder) -> List<Address>?) {
        if (!Geocoder.isPresent()) {
            binding.tvLocation.text = getString(R.string.leku_no_geocoder_available)
            return
        }
        Thread {
            val found = try {
                lookup(Geocoder(this, Locale.getDefault()))?.firstOrNull()
            } catch (e: IOException) {
                null
            }
            runOnUiThread {
                address = found
                binding.tvLocation.text = found?.let {
                    "${it.getAddressLine(0)}\n${it.latitude}, ${it.longitude}"
                } ?: getString(R.string.leku_no_search_results)
            }
        }.start()
    }

    private fun returnLocation() {
        val text = binding.lekuSearch.text.toString().trim()
        val picked = address ?: if (text.isEmpty()) null else Address(Locale.getDefault()).apply {
            setAddressLine(0, text)
        }
        if (picked == null) {
            binding.lekuSearch.shake()
            return
        }
        setResult(
            RESULT_OK, Intent()
                .putExtra(LATITUDE, if (picked.hasLatitude()) picked.latitude else 0.0)
                .putExtra(LONGITUDE, if (picked.hasLongitude()) picked.longitude else 0.0)
                .putExtra(LOCATION_ADDRESS, picked.getAddressLine(0))
                .putExtra(ADDRESS, picked)
        )
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (intent.getBooleanExtra(RETURN_OK_ON_BACK, false) && address != null) returnLocation()
        else super.onBackPressed()
    }

    /**
     * Makes the picker's intent. The map, Places, time-zone and voice-search options are accepted
     * and have no effect, as none of those services is here.
     */
    class Builder(private val context: Context) {
        private var latitude: Double? = null
        private var longitude: Double? = null
        private var returnOkOnBackPressed = false

        fun withLocation(latitude: Double, longitude: Double): Builder {
            this.latitude = latitude
            this.longitude = longitude
            return this
        }

        fun shouldReturnOkOnBackPressed(): Builder {
            returnOkOnBackPressed = true
            return this
        }

        fun withGooglePlacesApiKey(apiKey: String): Builder = this
        fun withGeolocApiKey(apiKey: String): Builder = this
        fun withDefaultLocaleSearchZone(): Builder = this
        fun withGoogleTimeZoneEnabled(): Builder = this
        fun withVoiceSearchHidden(): Builder = this
        fun withUnnamedRoadHidden(): Builder = this

        fun build(): Intent = Intent(context, LocationPickerActivity::class.java).apply {
            latitude?.let { putExtra(LATITUDE, it) }
            longitude?.let { putExtra(LONGITUDE, it) }
            putExtra(RETURN_OK_ON_BACK, returnOkOnBackPressed)
        }
    }

    companion object {
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val LOCATION_ADDRESS = "location_address"
        private const val ADDRESS = "address"
        private const val RETURN_OK_ON_BACK = "return_ok_on_back"
    }
}
