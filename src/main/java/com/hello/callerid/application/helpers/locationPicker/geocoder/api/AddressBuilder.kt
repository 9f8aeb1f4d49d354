/*
 * Turns geocoding JSON responses into android.location.Address objects. parseArrayResult reads
 * each entry of a top-level "results" array, and parseResult reads a single "result" object; both
 * hand the entry to parseAddress. That method takes coordinates from geometry.location and turns
 * address_components into name and type pairs. It picks the postal code, locality, street and
 * number by type and writes them into Address fields and three address lines.
 */
package com.hello.callerid.application.helpers.locationPicker.geocoder.api

import android.location.Address
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class AddressBuilder {

    class AddressComponent {
        internal var name: String? = null
        internal var types: MutableList<String>? = null
    }

    /**
     * Appends ", number" only when both parts are non-empty, so ("Main St", "12") gives "Main St,
     * 12". With no route component the street stays "" and the number is dropped, giving an empty
     * line.
     */
    private fun getFullAddress(street: String?, number: String?): StringBuilder {

        val addressBuilder = StringBuilder().append(street)

        if (!street.isNullOrEmpty() && !number.isNullOrEmpty()) {
            addressBuilder.append(", ")
            addressBuilder.append(number)
        }

        return addressBuilder

    }

    /**
     * Each element needs a long_name string and a types array; org.json throws JSONException when
     * either is missing, which aborts the whole parse.
     */
    private fun getAddressComponents(addressesJSON: JSONArray): List<AddressComponent> {

        val addresses = ArrayList<AddressComponent>()

        for (i in 0 until addressesJSON.length()) {
            val addressJSON = addressesJSON.getJSONObject(i)

            val addressComponent = AddressComponent()

            addressComponent.name = addressJSON.getString("long_name")
            addressComponent.types = ArrayList()

            val typesJSON = addressJSON.getJSONArray("types")

            for (j in 0 until typesJSON.length()) {
                addressComponent.types!!.add(typesJSON.getString(j))
            }

            addresses.add(addressComponent)

        }

        return addresses
    }

    private fun parseAddress(jsonObject: JSONObject): Address {

        val location = jsonObject.getJSONObject("geometry").getJSONObject("location")

        val latitude = location.getDouble("lat")
        val longitude = location.getDouble("lng")
        val addressComponentsJSON = jsonObject.getJSONArray("address_components")

        // These stay empty strings when no component carries the matching type.
        var postalCode: String? = ""
        var locality: String? = ""
        var streetName: String? = ""
        var streetNumber: String? = ""

        val components = getAddressComponents(addressComponentsJSON)

        // The checks are independent, so one component can fill several fields. When two
        // components share a type, the later one overwrites the earlier.
        for (component: AddressComponent in components) {
            if (component.types != null) {
                if (component.types!!.contains("postal_code")) {
                    postalCode = component.name
                }

                if (component.types!!.contains("locality")) {
                    locality = component.name
                }

                if (component.types!!.contains("street_number")) {
                    streetNumber = component.name
                }

                if (component.types!!.contains("route")) {
                    streetName = component.name
                }
            }
        }

        // The Address uses the device's default locale, whatever language the response is in.
        val address = Address(Locale.getDefault())

        val fullAddress = getFullAddress(streetName, streetNumber)

        address.latitude = latitude
        address.longitude = longitude
        address.postalCode = postalCode
        address.setAddressLine(0, fullAddress.toString())
        address.setAddressLine(1, postalCode)
        address.setAddressLine(2, locality)
        address.locality = locality

        return address

    }

    /**
     * Entries are parsed in order. An empty array yields an empty list, while a malformed entry
     * throws instead of being skipped.
     */
    fun parseArrayResult(json: String): List<Address> {

        val addresses = ArrayList<Address>()

        val rootObject = JSONObject(json)
        val results = rootObject.getJSONArray("results")

        for (i in 0 until results.length()) {

            val resultJSON = results.getJSONObject(i)
            addresses.add(parseAddress(resultJSON))

        }

        return addresses

    }

    /**
     * Expects one "result" object at the top level rather than an array.
     */
    fun parseResult(json: String): Address {

        val rootObject = JSONObject(json)
        val result = rootObject.getJSONObject("result")

        return parseAddress(result)

    }

}
