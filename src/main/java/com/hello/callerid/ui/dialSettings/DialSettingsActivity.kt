/*
 * Shows a caller ID settings screen that reflects and requests the draw-over-apps permission, call
 * permissions and, from Android Q, the call screening role. updateUI reads preferences and
 * permission state to show or hide rows and set the switches. It runs on bind, on start, and after
 * activity and permission results, so the screen catches up after the user returns from a system
 * screen. Button listeners write preferences or launch requests. enableCallerId chains these
 * requests, and an overlay request made from it resumes in onActivityResult.
 */
package com.hello.callerid.ui.dialSettings

import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.enableDrawOverlay
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.isAlreadyTheDefaultScreeningApp
import com.hello.callerid.application.extinsions.callLogPermissionsGranted
import com.hello.callerid.application.extinsions.REQUEST_ID_OVERLAY_PERMISSIONS_FROM_DIAL_SETTINGS
import com.hello.callerid.application.extinsions.requestCallPermissions
import com.hello.callerid.application.extinsions.requestForegroundServicePermission
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.requestScreeningRole
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.setGone
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ActivityDialSettingsBinding
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog

class DialSettingsActivity :
    BaseActivity<ActivityDialSettingsBinding>(ActivityDialSettingsBinding::inflate),

    PermissionDialog.PermissionDialogListener {
    /**
     * Asks for one missing step per call. On Q and later, the screening role is requested only
     * once overlays are allowed; otherwise overlays are requested first, and onActivityResult
     * calls back here so the role request follows. Below Q, call permissions are requested only
     * once overlays are allowed.
     */
    private fun enableCallerId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (this@DialSettingsActivity.canDrawOverlays()) {
                if (!this@DialSettingsActivity.isAlreadyTheDefaultScreeningApp()) {
                    this@DialSettingsActivity.requestScreeningRole()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 43 is the request code checked in onActivityResult
                this@DialSettingsActivity.enableDrawOverlay(REQUEST_ID_OVERLAY_PERMISSIONS_FROM_DIAL_SETTINGS)
            }
        } else if (this@DialSettingsActivity.canDrawOverlays()) {
            if (!this@DialSettingsActivity.requiredPermissionsGranted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this@DialSettingsActivity.requestCallPermissions(this)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this@DialSettingsActivity.enableDrawOverlay(REQUEST_ID_OVERLAY_PERMISSIONS_FROM_DIAL_SETTINGS)
        }
    }

    /**
     * The switches write their preference as soon as they change, with no further check.
     */
    private fun setListeners()= with(binding){
        switchButtonBlockSpam.setOnCheckedChangeListener { _, isChecked ->
            pref.setAutoBlockSpam(isChecked)
        }
        switchButtonDialer.setOnCheckedChangeListener { _, isChecked ->
            pref.setOpenAppInDialerMode(isChecked)
        }
        btnBack.setOnClickListener { onBackPressed() }
        btnEnablePermissions.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this@DialSettingsActivity.requestCallPermissions(this@DialSettingsActivity)
            }
        }
        btnEnableDrawOverApps.setOnClickListener {
            // If overlays are already allowed, this only hides the row and launches nothing.
            if (this@DialSettingsActivity.canDrawOverlays()) {
                lnEnableDrawOverApps.setGone()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this@DialSettingsActivity.enableDrawOverlay()
            }
        }
        btnEnableCallerId.setOnClickListener { enableCallerId() }
    }
    /**
     * Below Q, the auto block spam row is hidden, and the caller ID row is visible unless both
     * call log permission and overlays are granted. On Q and later, the spam switch is enabled at
     * full opacity only when the app is the default screening app and can draw overlays. Otherwise
     * it is disabled and shown at half opacity, but it still reflects the saved preference.
     */
    private fun updateUI()= with(binding) {
        switchButtonDialer.isChecked=pref.isOpenAppInDialerMode()
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        consSAutoBlockSpams.setGone()
                        lnEnableCallerID.setGone()
                        if(this@DialSettingsActivity.callLogPermissionsGranted() && this@DialSettingsActivity.canDrawOverlays()){
                            lnEnableCallerID.setGone()
                        }else{
                            lnEnableCallerID.setVisible()
                        }

                    } else {
                        consSAutoBlockSpams.setVisible()
                        if(this@DialSettingsActivity.isAlreadyTheDefaultScreeningApp() && this@DialSettingsActivity.canDrawOverlays()){
                            lnEnableCallerID.setGone()
                            consSAutoBlockSpams.setAlpha(1f)
                            switchButtonBlockSpam.isEnabled=true
                            switchButtonBlockSpam.isChecked=pref.isAutoBlockSpam()
                        }
                        else{
                            lnEnableCallerID.setVisible()
                            consSAutoBlockSpams.setAlpha(.5f)
                            switchButtonBlockSpam.isEnabled = false
                            switchButtonBlockSpam.isChecked = pref.isAutoBlockSpam()

                        }

                    }

                    // Each permission row stays visible until its permission is granted, so
                    // calling this again after a grant hides the row.
                    if (this@DialSettingsActivity.canDrawOverlays()) {
                        lnEnableDrawOverApps.setGone()
                    } else {
                        lnEnableDrawOverApps.setVisible()
                    }
                    if (this@DialSettingsActivity.requiredPermissionsGranted()) {
                        lnPermissions.setGone()
                    } else {
                        lnPermissions.setVisible()
                    }
    }

    override fun bindView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this@DialSettingsActivity.requestForegroundServicePermission()
        }
        // updateUI runs before setListeners, so the first isChecked assignments do not trigger the
        // listeners and write the preferences back.
        updateUI() ; setListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        updateUI()
        // Only the overlay request launched with this code continues the enableCallerId chain; any
        // other result just refreshes the screen.
        if (requestCode == REQUEST_ID_OVERLAY_PERMISSIONS_FROM_DIAL_SETTINGS) {
            enableCallerId()
        }
    }

    override fun onCancelClick() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // If any permission is denied, each requested permission is recorded through
        // setShouldShowStatus and the method returns before updateUI and the super call.
        if (!hasAllPermissionsGranted(grantResults)) {
            run {
                permissions.forEach {
                    setShouldShowStatus(it)
                }
                return
            }
        }

        updateUI()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Permissions and the screening role can change in system settings while the activity is
     * stopped, so the screen is refreshed each time it starts.
     */
    override fun onStart() {
        super.onStart()
        updateUI()
    }
}
