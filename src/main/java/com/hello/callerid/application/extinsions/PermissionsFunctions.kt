package com.hello.callerid.application.extinsions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.hello.callerid.ui.permissions.dialogs.PermissionDialog.PermissionDialogListener

// The extensions of PermissionsExtensions.kt in the form some callers use: the receiver as the
// first argument.

fun requiredPermissionsGranted(context: Context) = context.requiredPermissionsGranted()

fun canDrawOverlays(context: Context) = context.canDrawOverlays()

fun hasAllPermissionsGranted(grantResults: IntArray) = grantResults.hasAllPermissionsGranted()

fun enableDrawOverlay(activity: Activity) = activity.enableDrawOverlay()

fun requestCallPermissions(fragment: Fragment, listener: PermissionDialogListener) =
    fragment.requestCallPermissions(listener)
