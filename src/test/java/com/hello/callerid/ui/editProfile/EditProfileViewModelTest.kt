/*
 * Robolectric test of EditProfileViewModel against a ServerFixture with an active user and an
 * inactive one. A recorder stands in for the navigator, and await blocks until the named navigator
 * call arrives. The test first saves a profile update as the active user and checks both the
 * message and the stored user data. It then switches the stored token to the inactive user to get
 * the deactivated-account path.
 */
package com.hello.callerid.ui.editProfile

import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.data.remote.models.request.SocialMediaLink
import com.hello.callerid.recorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditProfileViewModelTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        // The second user is inactive, so any request made with its token should be refused as an
        // ended account.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "user_1", "login_type": "google"},
                          {"id": 2, "token": "old", "name": "Old", "login_type": "google", "active": false}]}""",
            "ann"
        )
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun theProfileUpdateIsStoredOrTheEndedAccountIsTold() {
        val screen = recorder<EditProfileNavigator>()
        val viewModel: EditProfileViewModel<EditProfileNavigator> = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)

        // Arguments are positional. The test checks only name, email, gender, birthday and links
        // in the stored user afterwards.
        viewModel.updateProfile(
            "Ann Lee", "ann@example.com", "female", "1990-05-01", null, "", "", 0.0, 0.0,
            arrayListOf(SocialMediaLink("https://x.com/ann", "X")), 0, null, "US"
        )
        assertEquals(
            listOf(BaseApplication.instance.getString(R.string.profile_has_updated)),
            screen.await("showMessage")
        )
        val user = fixture.pref.userData!!
        assertEquals(listOf("Ann Lee", "ann@example.com", "female", "1990-05-01"), listOf(user.name, user.email, user.gender, user.birthday))
        assertEquals(listOf(SocialMediaLink("https://x.com/ann", "X")), user.links)

        // Changing the stored token makes the next request act as the inactive user.
        fixture.pref.userToken = "old"
        viewModel.updateProfile("Old", "", "", "", null, "", "", 0.0, 0.0, arrayListOf(), 0, null, "")
        screen.await("onAccountIsDeactivated")
    }
}
