/*
 * Robolectric tests of the business account screen against the stub server. One walks a whole
 * request (business type, location, a cancelled crop, a bio) and checks the stored user
 * afterwards; the other edits the social link rows. Each screen the activity starts for a result
 * is built from the started intent, and its result is handed back with receiveResult. The steps
 * therefore follow the activity's own requests in order.
 */
package com.hello.callerid.ui.businessAccount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.application.helpers.locationPicker.LocationPickerActivity
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.idleUntil
import com.hello.callerid.ui.businessTypes.BusinessTypesActivity
import com.hello.callerid.ui.editProfile.SocialAccount
import com.hello.callerid.ui.editProfile.dialogs.AddingSocialAccountsDialog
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
        // The server knows Ann, her contact and two business types; the first test picks the
        // second of these, Taxi.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann", "login_type": "google"}],
                "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "user_id": 1}],
                "business_types": [{"id": 1, "name": "Bakery"}, {"id": 2, "name": "Taxi"}]}""",
            "ann"
        )
        // The stored user is set apart from the server's data, with her picture served by the stub
        // server and one X link.
        fixture.pref.userData = Gson().fromJson(
            """{"id": 1, "name": "Ann Lee", "email": "ann@example.com", "image_url": "${fixture.server.baseUrl}public/images/ann.png",
                "links": [{"link": "https://x.com/ann", "slug": "X"}],
                "contact": {"id": 1, "iso_code": "US", "international": "+1 201-555-0123"}}""",
            User::class.java
        )
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * Waits until the row at this position is laid out, since the list may fill after the screen
     * is set up.
     */
    private fun RecyclerView.row(position: Int): View {
        idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aRequestWithAPickedTypeAndLocationIsSentAndThanked() {
        val screen = Robolectric.buildActivity(BusinessAccountActivity::class.java).setup().get()
        screen.binding.tvType.performClick()
        val typeRequest = shadowOf(screen).nextStartedActivityForResult
        val types = Robolectric.buildActivity(BusinessTypesActivity::class.java, typeRequest.intent).setup().get()
        // Position 1 is Taxi, the second business type from the server.
        idleUntil("the business types") { types.binding.rvBusinessTypes.findViewHolderForAdapterPosition(1) != null }
        types.binding.rvBusinessTypes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picked type goes back to the business screen as the type screen's result.
        shadowOf(screen).receiveResult(typeRequest.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)

        screen.binding.etLocation.performClick()
        val locationRequest = shadowOf(screen).nextStartedActivityForResult
        val location = Robolectric.buildActivity(LocationPickerActivity::class.java, locationRequest.intent).setup().get()
        // The text typed into the search is what later comes back as the stored location.
        location.binding.lekuSearch.setText("1 Main St, Springfield")
        location.binding.btnSubmit.performClick()
        shadowOf(screen).receiveResult(locationRequest.intent, shadowOf(location).resultCode, shadowOf(location).resultIntent)

        // a crop left with Cancel keeps the stored picture
        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        screen.onChooseImageFromGallery()
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        // The picked image makes the screen start a crop. That crop request is the next started
        // activity and is answered with RESULT_CANCELED.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        screen.binding.etBio.setText("Rides day and night")
        screen.binding.btnSubmit.performClick()

        // The alert appears only once the server has accepted the request, and only then is the
        // stored user read.
        idleUntil("the thank-you alert") { screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }
        val user = fixture.pref.userData!!
        // The stored user now holds the pending status together with the picked type and location.
        assertEquals(listOf("pending", "Taxi", "1 Main St, Springfield"),
            listOf(user.businessStatus, user.preference?.businessTypeName, user.preference?.location))
    }

    @Test
    fun atNineLinksTheFirstRowIsDeleted() {
        // One link for each SocialAccount value; all but the last are stored, so the list starts
        // one short of all the accounts.
        val links = SocialAccount.values().map { SocialMediaLink("https://${it.name.lowercase()}.com/ann", it.name) }
        fixture.pref.userData = Gson().fromJson(
            """{"id": 1, "name": "Ann Lee", "links": ${Gson().toJson(links.dropLast(1))},
                "contact": {"id": 1, "iso_code": "US", "international": "+1 201-555-0123"}}""",
            User::class.java
        )
        val screen = Robolectric.buildActivity(BusinessAccountActivity::class.java).setup().get()
        val rows = screen.binding.rvSocialAccounts
        // Clicking row 0 opens the adding sheet, where the missing last link is submitted.
        rows.row(0).performClick()
        idleUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)!!.requireView()
        sheet.findViewById<EditText>(R.id.etLink).setText(links.last().link)
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        // Waits for the sheet to close, so the rows reflect the added link before the deletion.
        idleUntil("the sheet closed") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) == null }

        // Deletes row 0 through its delete button, so the rows after it move up.
        rows.row(0).findViewById<View>(R.id.ivDelete).performClick()
        rows.row(1).findViewById<View>(R.id.consContainerSocialLink).performClick()
        // Waits for the sheet's view, not only the fragment, since the link text is read from that
        // view.
        idleUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)?.view != null }
        val edited = screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)!!.requireView()
        // The sheet opened from row 1 after the deletion must hold links[1], which shows the rows
        // and their data moved together.
        assertEquals(links[1].link, edited.findViewById<EditText>(R.id.etLink).text.toString())
    }
}
