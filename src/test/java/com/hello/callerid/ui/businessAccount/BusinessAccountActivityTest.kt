package com.hello.callerid.ui.businessAccount

import com.google.gson.Gson
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.helpers.locationPicker.LocationPickerActivity
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.idleUntil
import com.hello.callerid.ui.businessTypes.BusinessTypesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BusinessAccountActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann", "login_type": "google"}],
                "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "user_id": 1}],
                "business_types": [{"id": 1, "name": "Bakery"}, {"id": 2, "name": "Taxi"}]}""",
            "ann"
        )
        fixture.pref.userData = Gson().fromJson(
            """{"id": 1, "name": "Ann Lee", "email": "ann@example.com", "image_url": "${fixture.server.baseUrl}public/images/ann.png",
                "links": [{"link": "https://x.com/ann", "slug": "X"}],
                "contact": {"id": 1, "iso_code": "US", "international": "+1 201-555-0123"}}""",
            User::class.java
        )
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun aRequestWithAPickedTypeAndLocationIsSentAndThanked() {
        val screen = Robolectric.buildActivity(BusinessAccountActivity::class.java).setup().get()
        screen.binding.tvType.performClick()
        val typeRequest = shadowOf(screen).nextStartedActivityForResult
        val types = Robolectric.buildActivity(BusinessTypesActivity::class.java, typeRequest.intent).setup().get()
        idleUntil("the business types") { types.binding.rvBusinessTypes.findViewHolderForAdapterPosition(1) != null }
        types.binding.rvBusinessTypes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(screen).receiveResult(typeRequest.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)

        screen.binding.etLocation.performClick()
        val locationRequest = shadowOf(screen).nextStartedActivityForResult
        val location = Robolectric.buildActivity(LocationPickerActivity::class.java, locationRequest.intent).setup().get()
        location.binding.lekuSearch.setText("1 Main St, Springfield")
        location.binding.btnSubmit.performClick()
        shadowOf(screen).receiveResult(locationRequest.intent, shadowOf(location).resultCode, shadowOf(location).resultIntent)

        screen.binding.etBio.setText("Rides day and night")
        screen.binding.btnSubmit.performClick()

        idleUntil("the thank-you alert") { screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }
        val user = fixture.pref.userData!!
        assertEquals(listOf("pending", "Taxi", "1 Main St, Springfield"),
            listOf(user.businessStatus, user.preference?.businessTypeName, user.preference?.location))
    }
}
