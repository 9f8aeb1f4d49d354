/*
 * Robolectric tests of the dial settings screen. They check how the screen reflects the caller-ID
 * state, made up of the call-screening role and overlay permission, and how its switches save to
 * PrefsManager. The PrefsManager comes from Koin's global context, so it is the instance the
 * activity reads.
 */
package com.hello.callerid.ui.dialSettings

import android.app.Activity
import android.app.role.RoleManager
import android.provider.Settings
import android.view.View
import com.hello.callerid.data.local.prefs.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class DialSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref: PrefsManager = GlobalContext.get().get()

    @Test
    fun onceCallerIdIsOnTheSwitchesKeepAndSaveTheirSettings() {
        pref.setAutoBlockSpam(true)
        // Holding the call-screening role and being allowed to draw overlays is the state in which
        // the enable-caller-ID panel is hidden.
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        ShadowSettings.setCanDrawOverlays(true)

        val binding = Robolectric.buildActivity(DialSettingsActivity::class.java).setup().get().binding

        assertEquals(View.GONE, binding.lnEnableCallerID.visibility)
        assertTrue(binding.switchButtonBlockSpam.isEnabled)
        assertTrue(binding.switchButtonBlockSpam.isChecked)
        // Toggling the dialer switch must save dialer mode straight away.
        binding.switchButtonDialer.toggle(false)
        assertTrue(pref.isOpenAppInDialerMode())
    }

    @Test
    fun enablingCallerIdAsksForDrawingOverAppsThenForTheCallScreeningRole() {
        val controller = Robolectric.buildActivity(DialSettingsActivity::class.java).setup()
        val activity = controller.get()
        // With neither the role nor overlay permission, the block-spam switch starts disabled.
        assertFalse(activity.binding.switchButtonBlockSpam.isEnabled)

        activity.binding.btnEnableCallerId.performClick()
        val overlay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.action)

        ShadowSettings.setCanDrawOverlays(true)
        // The overlay result is delivered only after the permission is granted, and the next
        // request is RoleManager's role-request action.
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null)
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
