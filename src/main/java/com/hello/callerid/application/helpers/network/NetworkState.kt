/*
 * Reports device and network facts from an Application context. These are whether the active
 * network is connected and the mobile operator name. The companion adds an OS description built by
 * reflection and a fixed app version string.
 */
package com.hello.callerid.application.helpers.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager

class NetworkState(private val context: Application) {

    companion object {

        val osVersion: String
            get() {

                // Scans every public field of Build.VERSION_CODES and appends each one whose int
                // value equals the running SDK level, so SDK 33 gives "android : 13 : TIRAMISU :
                // sdk=33"; every matching field is appended.
                var version = "android : " + Build.VERSION.RELEASE

                val fields = Build.VERSION_CODES::class.java.fields
                var i = 0
                while (i < fields.size) {
                    val field = fields[i]
                    val codeName = field.name
                    var fieldValue = -1

                    try {
                        // The fields are static, so the object passed in is ignored; a failed read
                        // leaves -1, which matches no SDK level.
                        fieldValue = field.getInt(Any())
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }

                    if (fieldValue == Build.VERSION.SDK_INT) {
                        version += " : $codeName : sdk=$fieldValue"
                    }
                    i++
                }
                return version
            }

        val appVersion: String?
            get() {
                var appVersion: String? = null
                try {
                    // The version is a literal in the code, so it changes only when this string is
                    // edited.
                    appVersion = "1.5.7(110)"

                } catch (e: NullPointerException) {

                }

                return appVersion

            }

    }

    // check if it's using a network
    val isConnected: Boolean
        get() {
            // A missing ConnectivityManager counts as offline; otherwise only the currently active
            // network is checked, and having none active also gives false.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            val activeNetwork = cm.activeNetworkInfo

            return activeNetwork != null && activeNetwork.isConnected
        }

    // track mobile provider
    val provider: String
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            ?: "Unknown Provider"

}
