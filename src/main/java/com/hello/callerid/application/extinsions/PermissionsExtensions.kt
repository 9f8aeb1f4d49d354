/*
 * Groups the permission sets, request codes and Context, Activity and Fragment extensions the app
 * uses to check and request runtime permissions, draw-over-apps access and notification state.
 * Each check returns true below API 23 and otherwise passes the permission names to
 * isPermissionsGranted. Most request functions first ask neverAskAgainSelected whether a key
 * permission is blocked. If so, they show PermissionDialog with the caller's listener; otherwise
 * they start the system prompt with one of the request codes below. That code returns in the
 * caller's onRequestPermissionsResult, where hasAllPermissionsGranted can read the grant array.
 */
package com.hello.callerid.application.extinsions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog.PermissionDialogListener

/**
 * These must stay in step with the five names listed one by one in requiredPermissionsGranted, or
 * a permission could be requested but never checked, or checked but never requested.
 */
val REQUIRED_PERMISSIONS = arrayOf(
    Manifest.permission.CALL_PHONE,
    Manifest.permission.READ_CALL_LOG,
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.WRITE_CONTACTS,
    Manifest.permission.READ_CONTACTS
)
val REQUIRED_FOREGROUND_SERVICE = arrayOf(
    Manifest.permission.FOREGROUND_SERVICE
)
/**
 * POST_NOTIFICATIONS exists only from API 33, so the annotation makes lint flag any use of this
 * array on older levels.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
val REQUIRED_POST_NOTIFICATIONS = arrayOf(
    Manifest.permission.POST_NOTIFICATIONS
)
/**
 * From API 30 the system ignores a request that asks for background location together with
 * foreground location, so there only the foreground one is asked.
 */
val LOCATION_PERMISSION = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_BACKGROUND_LOCATION
) else arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION
)
/**
 * FOREGROUND_SERVICE is requested alongside READ_CALL_LOG, but requestCallLogPermissions decides
 * whether to show the dialog from READ_CALL_LOG alone.
 */
val CALL_LOG_PERMISSION = arrayOf(
    Manifest.permission.READ_CALL_LOG,
    Manifest.permission.FOREGROUND_SERVICE,
)
val CALL_PHONE_PERMISSION = arrayOf(
    Manifest.permission.CALL_PHONE,
    Manifest.permission.READ_PHONE_STATE,
    Manifest.permission.FOREGROUND_SERVICE,
)
val CALL_LOG_AND_PHONE_STATE_PERMISSION = arrayOf(
    Manifest.permission.READ_CALL_LOG,
    Manifest.permission.READ_PHONE_STATE
)

val CONTACT_PERMISSION = arrayOf(
    Manifest.permission.WRITE_CONTACTS,
    Manifest.permission.READ_CONTACTS,
    Manifest.permission.FOREGROUND_SERVICE
)
/**
 * These codes tell the result callbacks which request a result belongs to, and every value here is
 * distinct.
 */
const val CALL_LOG_PERMISSION_REQUEST = 14
const val REQUIRED_PERMISSIONS_REQUEST = 106
const val CONTACT_PERMISSION_REQUEST = 15
const val PHONE_CALL_PERMISSION_REQUEST = 16
const val LOCATION_PERMISSION_REQUEST = 12
const val REQUEST_ID_OVERLAY_PERMISSIONS = 18
/**
 * A caller can pass 43 to enableDrawOverlay instead of the default 18, so onActivityResult can
 * tell which screen opened the settings page.
 */
const val REQUEST_ID_OVERLAY_PERMISSIONS_FROM_DIAL_SETTINGS = 43

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun Activity.requestPostNotificationPermission() {
    // The result comes back with code 18, the same number enableDrawOverlay uses by default. An
    // IllegalArgumentException from the request is swallowed, so the caller sees no error.
    try {
        ActivityCompat.requestPermissions(
            this,
            REQUIRED_POST_NOTIFICATIONS,
            REQUEST_ID_OVERLAY_PERMISSIONS
        )
    } catch (_ : IllegalArgumentException) { }
}

@RequiresApi(Build.VERSION_CODES.M)
fun Activity.requestForegroundServicePermission() {
    try {
        ActivityCompat.requestPermissions(
            this,
            REQUIRED_FOREGROUND_SERVICE,
            REQUEST_ID_OVERLAY_PERMISSIONS
        )
    } catch (_ : IllegalArgumentException) { }
}
/**
 * Runtime permissions start at API 23; below that they are granted at install, so the check
 * returns true.
 */
fun Context.requiredPermissionsGranted(): Boolean = if (
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M
) {
    true
} else {
    isPermissionsGranted(
        this,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CONTACTS
    )
}

/**
 * Only fine location is checked, even below API 30, where LOCATION_PERMISSION also requests
 * background location.
 */
fun Context.locationPermissionsGranted(): Boolean = if (
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M
) {
    true
} else {
    isPermissionsGranted(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
}

fun Context.callLogPermissionsGranted(): Boolean = if (
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M
) {
    true
} else {
    isPermissionsGranted(
        this,
        Manifest.permission.READ_CALL_LOG
    )
}

fun Context.callLogAndStatePermissionsGranted(): Boolean = if (
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M
) {
    true
} else {
    isPermissionsGranted(
        this,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.READ_PHONE_STATE
    )
}

@RequiresApi(Build.VERSION_CODES.M)
fun AppCompatActivity.requestLocationPermission() {
    ActivityCompat.requestPermissions(this,
        LOCATION_PERMISSION, LOCATION_PERMISSION_REQUEST)

}

/**
 * Fragment.requestPermissions delivers the result to this fragment's onRequestPermissionsResult,
 * not the activity's.
 */
@RequiresApi(Build.VERSION_CODES.M)
fun DialogFragment.requestLocationPermission() {
    requestPermissions(
        LOCATION_PERMISSION, LOCATION_PERMISSION_REQUEST
    )
}

@RequiresApi(Build.VERSION_CODES.M)
fun AppCompatActivity.requestCallPermissions(
    permissionDialogListener: PermissionDialogListener,
) {
    // One blocked permission is enough to get the dialog. For example, if READ_CALL_LOG is flagged
    // and the other four are not, the dialog is shown and no system request is made.
    val isRequestPermissionDialogNeed =  REQUIRED_PERMISSIONS.any {
        neverAskAgainSelected(this, it)
    }
    if (isRequestPermissionDialogNeed) {
        PermissionDialog.newInstance()
            .setPermissionDialogListener(permissionDialogListener)
            .show(supportFragmentManager, PermissionDialog.TAG)
    } else {
        ActivityCompat.requestPermissions(
            this,
            REQUIRED_PERMISSIONS,
            REQUIRED_PERMISSIONS_REQUEST
        )
    }
}

@RequiresApi(Build.VERSION_CODES.M)
fun Fragment.requestCallPermissions(
    permissionDialogListener: PermissionDialogListener
) {
    val isRequestPermissionDialogNeed =  REQUIRED_PERMISSIONS.any {
        neverAskAgainSelected(this, it)
    }
    if (isRequestPermissionDialogNeed) {
        // Using childFragmentManager ties the dialog to this fragment rather than its host
        // activity.
        PermissionDialog.newInstance()
            .setPermissionDialogListener(permissionDialogListener)
            .show(childFragmentManager, PermissionDialog.TAG)
    } else {
        requestPermissions(
            REQUIRED_PERMISSIONS,
            REQUIRED_PERMISSIONS_REQUEST
        )
    }
}

@RequiresApi(Build.VERSION_CODES.M)
fun AppCompatActivity.requestCallLogPermissions(
    permissionDialogListener: PermissionDialogListener
) {
    val isRequestPermissionDialogNeed = neverAskAgainSelected(this, Manifest.permission.READ_CALL_LOG)
    if (isRequestPermissionDialogNeed) {
        PermissionDialog.newInstance()
            .setPermissionDialogListener(permissionDialogListener)
            .show(supportFragmentManager, PermissionDialog.TAG)
    } else {
        ActivityCompat.requestPermissions(
            this,
            CALL_LOG_PERMISSION,
            CALL_LOG_PERMISSION_REQUEST
        )
    }
}

/**
 * AppCompatActivity extends FragmentActivity, so Kotlin picks the more specific overload above for
 * it; this one serves other FragmentActivity subclasses with identical behaviour.
 */
@RequiresApi(Build.VERSION_CODES.M)
fun FragmentActivity.requestCallLogPermissions(
    permissionDialogListener: PermissionDialogListener
) {
    val isRequestPermissionDialogNeed = neverAskAgainSelected(this, Manifest.permission.READ_CALL_LOG)
    if (isRequestPermissionDialogNeed) {
        PermissionDialog.newInstance()
            .setPermissionDialogListener(permissionDialogListener)
            .show(supportFragmentManager, PermissionDialog.TAG)
    } else {
        ActivityCompat.requestPermissions(
            this,
            CALL_LOG_PERMISSION,
            CALL_LOG_PERMISSION_REQUEST
        )
    }
}

@RequiresApi(Build.VERSION_CODES.M)
fun AppCompatActivity.requestContactPermissions(
    permissionDialogListener: PermissionDialogListener
) {
    // Only READ_CONTACTS decides whether the dialog is shown; if only WRITE_CONTACTS is blocked,
    // the system prompt still runs.
    val isRequestPermissionDialogNeed = neverAskAgainSelected(this, Manifest.permission.READ_CONTACTS)
    if (isRequestPermissionDialogNeed) {
        PermissionDialog.newInstance()
            .setPermissionDialogListener(permissionDialogListener)
            .show(supportFragmentManager, PermissionDialog.TAG)
    } else {
        ActivityCompat.requestPermissions(
            this,
            CONTACT_PERMISSION,
            CONTACT_PERMISSION_REQUEST
        )
    }
}


@RequiresApi(Build.VERSION_CODES.M)
fun AppCompatActivity.requestPhoneCallPermissions(
    permissionDialogListener: PermissionDialogListener
) {
    val isRequestPermissionDialogNeed = neverAskAgainSelected(this, Manifest.permission.CALL_PHONE)
    if (isRequestPermissionDialogNeed) {
        PermissionDialog.newInstance()
            .setPermissionDialogListener(permissionDialogListener)
            .show(supportFragmentManager, PermissionDialog.TAG)
    } else {
        ActivityCompat.requestPermissions(
            this,
            CALL_PHONE_PERMISSION,
            PHONE_CALL_PERMISSION_REQUEST
        )
    }
}

@RequiresApi(Build.VERSION_CODES.M)
fun Activity.enableDrawOverlay(requestCode: Int = REQUEST_ID_OVERLAY_PERMISSIONS) {
    Log.d("TestDrawOverApps", "enableDrawOverlay...")
    // The package URI opens the overlay page for this app directly instead of the list of all
    // apps.
    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}"))
    startActivityForResult(intent, requestCode)
}

/**
 * Settings.canDrawOverlays exists only from API 23, so below that level true is returned.
 */
fun Context.canDrawOverlays() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
    true
} else {
    Settings.canDrawOverlays(this)
}

/**
 * The loop returns false at the first PERMISSION_DENIED entry, so [GRANTED, DENIED] gives false.
 * An empty array, which Android passes when a request is interrupted, gives true.
 */
fun IntArray.hasAllPermissionsGranted() : Boolean {
    for (grantResult in this) {
        if (grantResult == PackageManager.PERMISSION_DENIED) {
            return false
        }
    }
    return true
}

/**
 * This reads the app-wide notification setting through BaseApplication.instance, so it takes no
 * Context and depends on that instance being available.
 */
fun areNotificationsEnabled(): Boolean = NotificationManagerCompat
    .from(BaseApplication.instance)
    .areNotificationsEnabled()
