/*
 * Robolectric tests of AddressBuilder turning geocoding JSON into Android Address objects, for a
 * list of results through parseArrayResult and a single result through parseResult. The result
 * helper wraps the given address_components in a fixed location of 1.5, -2.25.
 */
package com.hello.callerid.application.helpers.locationPicker.geocoder.api

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressBuilderTest {

    private fun result(components: String) = """{"geometry":{"location":{"lat":1.5,"lng":-2.25}},
        "address_components":[$components]}"""

    @Test
    fun componentsFillTheAddressByType() {
        val json = """{"results":[${result(
            """{"long_name":"Main St","types":["route"]},{"long_name":"12","types":["street_number"]},
               {"long_name":"Cairo","types":["locality","political"]},{"long_name":"11511","types":["postal_code"]}"""
        )}]}"""
        // single also checks that the one result gives exactly one address.
        val address = AddressBuilder().parseArrayResult(json).single()
        assertEquals(1.5, address.latitude, 0.0)
        assertEquals(-2.25, address.longitude, 0.0)
        // Route and street number are joined as "street, number" in the first line, although the
        // number comes second in the components.
        assertEquals("Main St, 12", address.getAddressLine(0))
        assertEquals("11511", address.postalCode)
        assertEquals("Cairo", address.locality)
    }

    @Test
    fun aNumberWithoutAStreetIsDropped() {
        val address = AddressBuilder().parseResult(
            """{"result":${result("""{"long_name":"7","types":["street_number"]}""")}}"""
        )
        // A street number with no route gives an empty line rather than the number alone. The
        // missing locality is an empty string, not null.
        assertEquals("", address.getAddressLine(0))
        assertEquals("", address.locality)
    }

    /**
     * Each component must carry types. Without them, parsing throws JSONException rather than
     * skipping the component.
     */
    @Test(expected = JSONException::class)
    fun aComponentWithoutTypesFails() {
        AddressBuilder().parseResult("""{"result":${result("""{"long_name":"x"}""")}}""")
    }
}
