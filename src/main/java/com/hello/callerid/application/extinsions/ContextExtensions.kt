package com.hello.callerid.application.extinsions

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.CallLog
import android.provider.ContactsContract
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.annotation.RawRes
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import com.hello.callerid.R
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.search.SearchActivity
import java.io.IOException
import java.util.Locale

/** Starts the activity in a new task that replaces any old one (e.g. from a receiver). */
fun Intent.addClearFlags(): Intent =
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

/** Puts the text on the clipboard. */
fun Context.copy(text: String) = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
    .setPrimaryClip(ClipData.newPlainText(text, text))

@JvmName("copyText")
fun copy(context: Context, text: String) = context.copy(text)

/** The device's country (ISO 3166 alpha-2): the SIM's, else the network's, else the locale's. */
fun Context.defaultDeviceCountryCode(): String {
    val telephony = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return listOf(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
        .first { !it.isNullOrEmpty() }!!.uppercase()
}

@JvmName("deviceCountryCode")
fun defaultDeviceCountryCode(context: Context) = context.defaultDeviceCountryCode()

/** The number of the latest call in the call log. */
fun Context.getLastCallPhoneNumber(): String? =
    contentResolver.query(
        CallLog.Calls.CONTENT_URI, arrayOf(CallLog.Calls.NUMBER), null, null,
        CallLog.Calls.DATE + " DESC"
    )?.use { if (it.moveToFirst()) it.getString(0) else null }

/** The device contact that has this number, or null (also when contacts can't be read). */
fun Context.getTheLocalContact(number: String, iso: String): PhoneNumberAndCode? = try {
    contentResolver.query(
        Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(getPhone(number, iso).numberE164)
        ),
        arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER),
        null, null, null
    )?.use { if (it.moveToFirst()) PhoneNumberAndCode(it.getString(0), it.getString(1)) else null }
} catch (e: SecurityException) {
    null
}

@JvmName("localContact")
fun getTheLocalContact(context: Context, number: String, iso: String) =
    context.getTheLocalContact(number, iso)

fun Context.isNetworkConnected(): Boolean {
    val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

val Context.isNetworkConnected: Boolean
    @JvmName("networkConnected") get() = isNetworkConnected()

fun isPermissionsGranted(context: Context, vararg permissions: String) = permissions.all {
    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
}

@JvmName("arePermissionsGranted")
fun isPermissionsGranted(context: Context, permissions: Array<String>) =
    isPermissionsGranted(context, *permissions)

@JvmName("hasPermissions")
fun Context.isPermissionsGranted(vararg permissions: String) =
    isPermissionsGranted(this, *permissions)

@JvmName("hasPermissionsArray")
fun Context.isPermissionsGranted(permissions: Array<String>) =
    isPermissionsGranted(this, *permissions)

/** Remembers that the permission was asked for, see [neverAskAgainSelected]. */
fun Context.setShouldShowStatus(permission: String) =
    getSharedPreferences(PERMISSIONS_ASKED, Context.MODE_PRIVATE).edit()
        .putBoolean(permission, true).apply()

/** True when the permission was asked for before and the user chose not to be asked again. */
fun neverAskAgainSelected(activity: Activity, permission: String) =
    activity.getSharedPreferences(PERMISSIONS_ASKED, Context.MODE_PRIVATE).getBoolean(permission, false)
            && !isPermissionsGranted(activity, permission)
            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

fun neverAskAgainSelected(fragment: Fragment, permission: String) =
    neverAskAgainSelected(fragment.requireActivity(), permission)

private const val PERMISSIONS_ASKED = "permissions_asked"

fun Context.clearAllNotification() = NotificationManagerCompat.from(this).cancelAll()

@JvmName("clearNotifications")
fun clearAllNotification(context: Context) = context.clearAllNotification()

/** A raw resource's text, or null when it can't be read. */
fun readJSON(context: Context, @RawRes res: Int): String? = try {
    context.resources.openRawResource(res).bufferedReader().use { it.readText() }
} catch (e: IOException) {
    null
}

@JvmName("readRawJSON")
fun Context.readJSON(@RawRes res: Int) = readJSON(this, res)

fun Context.isRightToLeft() = isAppRtl(this)

/** The device's language, e.g. "en". */
fun getSystemLanguage(): String = Resources.getSystem().configuration.locales[0].language

/** Whether the app's language is written right to left. */
fun isAppRtl(context: Context) =
    TextUtils.getLayoutDirectionFromLocale(context.resources.configuration.locales[0]) ==
            View.LAYOUT_DIRECTION_RTL

/** Whether the app holds the call-screening role (caller ID during calls). */
fun Context.isAlreadyTheDefaultScreeningApp() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
        getSystemService(android.app.role.RoleManager::class.java)
            .isRoleHeld(android.app.role.RoleManager.ROLE_CALL_SCREENING)

/** Asks for the call-screening role; HomeActivity reads the answer under request code 90. */
fun Activity.requestScreeningRole() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
    val roleManager = getSystemService(android.app.role.RoleManager::class.java)
    startActivityForResult(
        roleManager.createRequestRoleIntent(android.app.role.RoleManager.ROLE_CALL_SCREENING), 90
    )
}

/** The launcher's search and dial shortcuts while a user is logged in; none otherwise. */
fun setShortCuts(context: Context, isLoggedIn: Boolean) {
    if (!isLoggedIn) return ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    fun shortcut(id: String, label: Int, icon: Int, intent: Intent) = ShortcutInfoCompat.Builder(context, id)
        .setShortLabel(context.getString(label))
        .setIcon(IconCompat.createWithResource(context, icon))
        .setIntent(intent.setAction(Intent.ACTION_VIEW))
        .build()
    ShortcutManagerCompat.setDynamicShortcuts(
        context, listOf(
            shortcut("search", R.string.title_search, R.mipmap.ic_search_round, Intent(context, SearchActivity::class.java)),
            shortcut(
                "dial", R.string.title_dial, R.mipmap.ic_dial_round,
                Intent(context, HomeActivity::class.java).putExtra(HomeActivity.BUNDLE_AUTO_SELECT_DIAL, true)
            )
        )
    )
}

@JvmName("setShortcuts")
fun Context.setShortCuts(isLoggedIn: Boolean) = setShortCuts(this, isLoggedIn)
