package com.hello.callerid.application.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** WhatsApp (or WhatsApp Business): whether it is installed, and a chat opened with a number. */
object WhatsAppUtils {

    private const val WHATSAPP = "com.whatsapp"
    private const val WHATSAPP_BUSINESS = "com.whatsapp.w4b"

    fun whatsAppInstalledOrNot(context: Context) = isInstalled(context, WHATSAPP)

    fun whatsApp4bInstalledOrNot(context: Context) = isInstalled(context, WHATSAPP_BUSINESS)

    /** Opens a chat with the number (any format; only its digits are sent). */
    fun openWhatsApp(context: Context, number: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://api.whatsapp.com/send?phone=" + number.filter { it.isDigit() })
        )
        // The regular app first; the business app when only that one is installed.
        intent.setPackage(if (whatsAppInstalledOrNot(context)) WHATSAPP else WHATSAPP_BUSINESS)
        context.startActivity(intent)
    }

    private fun isInstalled(context: Context, packageName: String) = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
