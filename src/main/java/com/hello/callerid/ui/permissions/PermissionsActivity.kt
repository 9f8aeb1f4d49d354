package com.hello.callerid.ui.permissions

import android.content.Intent
import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.enableDrawOverlay
import com.hello.callerid.application.extinsions.requestCallPermissions
import com.hello.callerid.application.extinsions.requiredPermissionsGranted
import com.hello.callerid.application.extinsions.setShouldShowStatus
import com.hello.callerid.application.extinsions.setVisibility
import com.hello.callerid.databinding.ActivityPermissionsBinding
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog

/**
 * Asks for what caller ID needs: the call, call-log and contact permissions and showing over other
 * apps. Opened after a log-in and, while something is missing, at most once a week from the
 * splash (both read the time and the flag stored here). Once all is granted, or on continue,
 * home opens.
 */
class PermissionsActivity : BaseActivity<ActivityPermissionsBinding>(ActivityPermissionsBinding::inflate),
    PermissionDialog.PermissionDialogListener {

    override fun bindView(savedInstanceState: Bundle?) {
        pref.lastTimeAskForThePermissions = System.currentTimeMillis()
        pref.isPermissionHasRequested = true
        binding.btnEnablePermissions.setOnClickListener { requestCallPermissions(this) }
        binding.btnEnableDrawOverApps.setOnClickListener { enableDrawOverlay() }
        binding.btnContinue.setOnClickListener { openHome() }
    }

    // Also after the system's permission prompt and the overlay settings page.
    override fun onResume() {
        super.onResume()
        binding.btnEnablePermissions.setVisibility(!requiredPermissionsGranted())
        binding.btnEnableDrawOverApps.setVisibility(!canDrawOverlays())
        if (requiredPermissionsGranted() && canDrawOverlays()) openHome()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissions.forEach { setShouldShowStatus(it) }
    }

    override fun onCancelClick() {}

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
