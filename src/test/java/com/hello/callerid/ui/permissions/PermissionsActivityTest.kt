/*
 * Walks the permissions screen through a permanent refusal and a later grant in the system
 * settings, ending on the home screen. The order matters. The first request is refused. The second
 * tap finds the system no longer asking and shows the app's own dialog, whose button opens the app
 * details settings. Granting there and coming back through onResume starts HomeActivity and
 * finishes the screen.
 */
package com.hello.callerid.ui.permissions

import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.REQUIRED_PERMISSIONS
import com.hello.callerid.application.extinsions.REQUIRED_PERMISSIONS_REQUEST
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

    @Test
    fun refusedForGoodThePermissionsAreGrantedInSettingsThenHomeOpens() {
        val controller = Robolectric.buildActivity(PermissionsActivity::class.java).setup()
        val activity = controller.get()
        val pref: PrefsManager = GlobalContext.get().get()
        // Opening the screen alone already marks the permissions as requested and records a
        // nonzero ask time in the preferences taken from Koin.
        assertTrue(pref.isPermissionHasRequested && pref.lastTimeAskForThePermissions > 0)

        activity.binding.btnEnablePermissions.performClick()
        assertArrayEquals(REQUIRED_PERMISSIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // refused with "don't ask again": the system gives no rationale and asks no more
        activity.onRequestPermissionsResult(
            REQUIRED_PERMISSIONS_REQUEST, REQUIRED_PERMISSIONS,
            IntArray(REQUIRED_PERMISSIONS.size) { PackageManager.PERMISSION_DENIED }
        )
        // After a refusal Robolectric reports no rationale to show, so this second tap is treated
        // as a permanent denial.
        activity.binding.btnEnablePermissions.performClick()
        // The dialog fragment is added on the main looper, so the looper is idled before the
        // fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(PermissionDialog.TAG) as PermissionDialog
        dialog.requireView().findViewById<View>(R.id.btnSettings).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Both the runtime permissions and the overlay permission are granted, because the screen
        // checks them when it resumes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*REQUIRED_PERMISSIONS)
        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and then resuming replays the user's return from the settings screen.
        controller.pause().resume()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
