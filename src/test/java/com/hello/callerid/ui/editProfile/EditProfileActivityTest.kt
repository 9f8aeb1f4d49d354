/*
 * Robolectric tests of the profile editor, run against a ServerFixture whose stored user data
 * seeds the form. Each test opens EditProfileActivity, drives its views or the social-link sheet,
 * presses save, then waits with idleUntil until the saved user data in the fixture's prefs shows
 * the change. The sheet is located by its fragment tag after each click that should open it,
 * because it appears asynchronously. Profession picking goes through a separately built
 * ProfessionsActivity whose result is handed back manually.
 */
package com.hello.callerid.ui.editProfile

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.data.remote.models.response.User
import com.hello.callerid.idleUntil
import com.hello.callerid.ui.editProfile.dialogs.AddingSocialAccountsDialog
import com.hello.callerid.ui.home.fragments.settings.SettingsFragment
import com.hello.callerid.ui.otp.OtpActivity
import com.hello.callerid.ui.profissions.ProfessionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        // The contact is owned by user 1, and there are two professions with ids 7 and 8 that the
        // picker test chooses between.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann", "login_type": "google"}],
                "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "user_id": 1}],
                "professions": [{"id": 7, "name": "Baker"}, {"id": 8, "name": "Driver"}]}""",
            "ann"
        )
        // The stored profile the screen opens on, carrying the user's contact in both
        // international and national form.
        fixture.pref.userData = Gson().fromJson(
            """{"id": 1, "name": "Ann", "contact": {"id": 1, "iso_code": "US",
                "international": "+1 201-555-0123", "national": "(201) 555-0123"}}""",
            User::class.java
        )
    }

    @After
    fun tearDown() = fixture.close()

    private fun open() = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()

    /**
     * Waits, labelled for the timeout message, until the row at position is bound, then returns
     * its item view. Asking before binding would give a null holder.
     */
    private fun RecyclerView.row(position: Int): View {
        idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun savingStoresTheProfileOnTheServerAndShowsSuccess() {
        // Reset first so the check that saving sets the flag is meaningful.
        SettingsFragment.SYNC_USER = false
        val screen = open()
        screen.binding.etName.setText("Ann Lee")
        screen.binding.btnSave.performClick()

        // Saving finishes asynchronously, signalled by the alert tagged AlertDialog.TAG; only then
        // is the stored name updated.
        idleUntil("the success alert") { screen.supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null }
        assertEquals("Ann Lee", fixture.pref.userData!!.name)
        assertTrue(SettingsFragment.SYNC_USER)
    }

    @Test
    fun aNewNumberTypedInThePhoneFieldGoesToItsVerification() {
        val screen = open()
        // Widths are zero until layout has run, so the check that the verify button fits inside
        // its row waits for a measured button.
        idleUntil("the layout") { screen.binding.btnVerify.width > 0 }
        val row = screen.binding.etPhone.parent as View
        assertTrue(screen.binding.etPhone.width > 0 && screen.binding.btnVerify.right <= row.width)
        screen.binding.btnVerify.performClick() // the saved number's field unlocks
        screen.binding.etPhone.setText("2015550199")
        // With a number differing from the saved one, verify starts OtpActivity for a result.
        screen.binding.btnVerify.performClick()
        assertEquals(OtpActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aLinkAddedThroughTheSheetIsSavedWithTheProfile() {
        val screen = open()
        // With no links stored, row 0 of the profile's list opens the add sheet.
        screen.binding.rvSocialAccounts.row(0).performClick()
        idleUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)!!.requireView()
        // Row 1 of the sheet's own list picks the network whose slug is saved as "X".
        sheet.findViewById<RecyclerView>(R.id.rvSocialAccounts).row(1).performClick()
        sheet.findViewById<EditText>(R.id.etLink).setText("https://x.com/ann")
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        screen.binding.btnSave.performClick()

        idleUntil("the saved link") { fixture.pref.userData!!.links?.isNotEmpty() == true }
        assertEquals(listOf(SocialMediaLink("https://x.com/ann", "X")), fixture.pref.userData!!.links)
    }

    @Test
    fun anEditedLinkReplacesItsNetworksLink() {
        fixture.pref.userData = Gson().fromJson(
            """{"id": 1, "name": "Ann", "links": [{"link": "https://x.com/old", "slug": "X"}],
                "contact": {"id": 1, "iso_code": "US", "international": "+1 201-555-0123"}}""",
            User::class.java
        )
        val screen = open()
        // Row 1 holds the single stored link, and clicking its container opens the sheet
        // pre-filled for editing.
        screen.binding.rvSocialAccounts.row(1).findViewById<View>(R.id.consContainerSocialLink).performClick()
        idleUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)!!.requireView()
        assertEquals("https://x.com/old", sheet.findViewById<EditText>(R.id.etLink).text.toString())
        sheet.findViewById<EditText>(R.id.etLink).setText("https://x.com/new")
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        screen.binding.btnSave.performClick()

        // The edited link replaces the old one for the same network rather than adding a second
        // entry.
        idleUntil("the saved link") { fixture.pref.userData!!.links?.first()?.link == "https://x.com/new" }
        assertEquals(listOf(SocialMediaLink("https://x.com/new", "X")), fixture.pref.userData!!.links)
    }

    @Test
    fun atNineLinksTheFirstRowIsEditedAndDeleted() {
        // One link per SocialAccount value, built from its lowercased name, with the value's name
        // as slug. The stored profile gets all but the last one.
        val links = SocialAccount.values().map { SocialMediaLink("https://${it.name.lowercase()}.com/ann", it.name) }
        fixture.pref.userData = Gson().fromJson(
            """{"id": 1, "name": "Ann", "links": ${Gson().toJson(links.dropLast(1))},
                "contact": {"id": 1, "iso_code": "US", "international": "+1 201-555-0123"}}""",
            User::class.java
        )
        val screen = open()
        val rows = screen.binding.rvSocialAccounts
        rows.row(0).performClick()
        idleUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) != null }
        var sheet = screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)!!.requireView()
        // No network row is clicked here, so the sheet opened from row 0 is expected to save the
        // link under the one network still lacking one.
        sheet.findViewById<EditText>(R.id.etLink).setText(links.last().link)
        sheet.findViewById<View>(R.id.btnSubmit).performClick()
        // Waits for the sheet to close so the next tag lookup finds the newly opened sheet, not
        // the old one.
        idleUntil("the sheet closed") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG) == null }

        // Now that every network has a link, row 0 is the first link's row rather than an add row.
        rows.row(0).findViewById<View>(R.id.consContainerSocialLink).performClick()
        idleUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)?.view != null }
        sheet = screen.supportFragmentManager.findFragmentByTag(AddingSocialAccountsDialog.TAG)!!.requireView()
        assertEquals(links.first().link, sheet.findViewById<EditText>(R.id.etLink).text.toString())
        sheet.findViewById<View>(R.id.btnBack).performClick()
        // Back closes the sheet without changes; deleting then removes the first link.
        rows.row(0).findViewById<View>(R.id.ivDelete).performClick()
        screen.binding.btnSave.performClick()

        idleUntil("the saved links") { fixture.pref.userData!!.links?.last() == links.last() }
        // The first link is gone and the newly added one sits at the end.
        assertEquals(links.drop(1), fixture.pref.userData!!.links)
    }

    @Test
    fun aProfessionPickedFromTheListIsSavedWithTheProfile() {
        val screen = open()
        screen.binding.etProfession.performClick()
        // The picker is built from the request intent. Its row 1 is the second profession, and its
        // result code and intent are passed back to the editor by hand.
        val request = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ProfessionsActivity::class.java, request.intent).setup().get()
        picker.binding.rvProfessions.row(1).performClick()
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("Driver", screen.binding.etProfession.text.toString())
        screen.binding.btnSave.performClick()

        // Waits for profession id 8, the second profession, to reach the stored profile.
        idleUntil("the saved profession") { fixture.pref.userData!!.professionId == 8 }
    }
}
