/*
 * Tests the settings flows against a ServerFixture seeded with one email user and signed in by
 * that user's token. The tests mix view-model calls, captured by a Recorder, with real activities
 * built by Robolectric. idleUntil takes a label and a condition, and the checks after it rely on
 * that condition holding. The tests cover logout ending the session on both sides, a password
 * change that needs the current password, account deletion from the privacy screen, and removal of
 * saved search keywords. Each test gets a fresh fixture, which teardown closes.
 */
package com.hello.callerid.ui.home.fragments.settings

import com.hello.callerid.R
import com.hello.callerid.Recorder
import com.hello.callerid.ServerFixture
import com.hello.callerid.idleUntil
import com.hello.callerid.recorder
import com.hello.callerid.removedRows
import com.hello.callerid.ui.changePassword.ChangePasswordActivity
import com.hello.callerid.ui.privacyAndSecurity.PrivacyAndSecurityActivity
import com.hello.callerid.ui.privacyAndSecurity.dialogs.DeleteMyAccountDialog
import com.hello.callerid.ui.searchKeywords.SearchKeywordsActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var fixture: ServerFixture
    private lateinit var screen: Recorder<SettingsNavigator>
    private lateinit var viewModel: SettingsViewModel<SettingsNavigator>

    @Before
    fun setUp() {
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann", "email": "ann@example.com",
                           "login_type": "email", "password": "old-secret", "is_guest": false}]}""",
            "ann"
        )
        screen = recorder()
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun logoutEndsTheSessionOnTheServerAndTheDevice() {
        viewModel.logout()
        screen.await("showMessage")
        // An empty token is what the device keeps after logout.
        assertEquals("", fixture.pref.userToken)
        // Putting the old token back probes the server side. A sync with it is expected to report
        // the account as deactivated, which shows that logout ended the session on the server too.
        fixture.pref.userToken = "ann"
        viewModel.syncUserInfo()
        screen.await("onAccountIsDeactivated")
    }

    @Test
    fun thePasswordChangesOnlyWithTheCurrentOne() {
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // A wrong current password comes first, so the refusal is checked before the change.
        activity.binding.etOldPassword.setText("wrong")
        activity.binding.etPassword.setText("new-secret")
        activity.binding.btnSavePassword.performClick()
        idleUntil("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast())
        // The latest dialog is the loading overlay, and it must be closed again after the refused
        // request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the loading overlay
        activity.binding.etOldPassword.setText("old-secret")
        activity.binding.btnSavePassword.performClick()
        // The activity finishes only after the change succeeds with the right current password.
        idleUntil("the change") { activity.isFinishing }
        // The stored password has now changed, so a change that supplies the earlier password is
        // expected to be refused.
        viewModel.changePassword("old-secret", "other-secret")
        screen.await("showError")
    }

    @Test
    fun deletingTheAccountFromPrivacyAndSecurityLeavesForTheLogin() {
        viewModel.syncUserInfo() // stores the user: not a guest, so the delete row shows
        screen.await("syncUserInfoSuccess")
        val activity = Robolectric.buildActivity(PrivacyAndSecurityActivity::class.java).setup().get()
        // Position 2 is the delete-account row, and it can only be clicked once the rows are
        // bound.
        idleUntil("the rows") { activity.binding.rvPrivacyAndSecurity.findViewHolderForAdapterPosition(2) != null }
        activity.binding.rvPrivacyAndSecurity.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil("the dialog") { activity.supportFragmentManager.findFragmentByTag(DeleteMyAccountDialog.TAG) != null }
        (activity.supportFragmentManager.findFragmentByTag(DeleteMyAccountDialog.TAG) as DeleteMyAccountDialog)
            .binding.btnSubmit.performClick()
        // The login screen starts asynchronously after the server call, so the test waits for it
        // before checking which screen it is.
        idleUntil("the login screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SocialLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The deletion also clears the token stored on the device.
        assertEquals("", fixture.pref.userToken)
    }

    @Test
    fun aDeletedKeywordLeavesTheOthersAndTheLastOneClosesTheScreen() {
        // Cleared first, so the first screen opens with no keywords at all.
        fixture.pref.clearPreviousSearch()
        val empty = Robolectric.buildActivity(SearchKeywordsActivity::class.java).setup().get()
        assertEquals(0, empty.binding.rvSearchKeywords.adapter!!.itemCount)
        // Both keywords are stored as one comma-separated string.
        fixture.pref.setPreviousSearch("ann,bob")
        val activity = Robolectric.buildActivity(SearchKeywordsActivity::class.java).setup().get()
        idleUntil("the rows") { activity.binding.rvSearchKeywords.findViewHolderForAdapterPosition(1) != null }
        // the newest keyword is on top
        val removed = removedRows(activity.binding.rvSearchKeywords)
        // Clearing row 0 removes the newer keyword, bob. That leaves only ann stored and one row
        // reported removed.
        activity.binding.rvSearchKeywords.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivClear).performClick()
        assertEquals("ann" to 1, fixture.pref.previousSearch to removed().size)
        idleUntil("the row") { activity.binding.rvSearchKeywords.findViewHolderForAdapterPosition(0) != null }
        activity.binding.rvSearchKeywords.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivClear).performClick()
        // Removing the last keyword shows this toast and finishes the screen.
        assertEquals(activity.getString(R.string.all_keywords_has_removed), ShadowToast.getTextOfLatestToast())
        assertEquals(true, activity.isFinishing)
    }
}
