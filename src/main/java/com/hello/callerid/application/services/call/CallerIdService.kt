/*
 * A foreground service that holds the number of the call now ringing or going on and, when drawing
 * over other apps is allowed, adds a view at the top of the screen showing it. onStartCommand goes
 * foreground first, fills the companion fields from the number, then adds the view and starts one
 * server lookup whose first match replaces the shown number with the contact's name. The companion
 * fields are the state that other screens read after the service stops. IS_RUNNING spans onCreate
 * to onDestroy, and onDestroy removes the view and drops any lookup still pending.
 */
package com.hello.callerid.application.services.call

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.hello.callerid.R
import com.hello.callerid.application.extinsions.addClearFlags
import com.hello.callerid.application.extinsions.canDrawOverlays
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.data.remote.models.response.SearchResponse
import com.hello.callerid.ui.contactDetails.ContactDetailsActivity
import com.hello.callerid.ui.search.SearchActivity
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import unnamed.ViewClickDispatcher

/**
 * Runs while a call rings or goes on (CallDetectorReceiver starts it with the number): keeps the
 * number in the companion and, where the app may draw over other apps, shows who is calling, with
 * the contact the server finds for it kept there too. When the call ends the receiver opens the
 * caller-ID card (CallerIDActivity) from what is kept here and stops the service.
 */
class CallerIdService : Service() {

    /**
     * Resolved lazily through Koin, so the first real use, the lookup, is what fetches the
     * instance.
     */
    private val servicesApi: ServicesApi by inject()
    private val schedulerProvider: SchedulerProvider by inject()
    /**
     * Holds the lookup's subscription so onDestroy can drop it; a response that would arrive after
     * the view is gone then updates nothing.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The overlay view while it is attached to the WindowManager and null otherwise; showWindow
     * and onDestroy both decide by it.
     */
    private var window: View? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Set here and cleared in onDestroy, so it is true for the whole life of the instance,
        // also when no number came with the intent.
        IS_RUNNING = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started through startForegroundService must call startForeground soon
        // afterwards, so this runs before anything else, even when the intent carries no number.
        startForeground(NOTIFICATION_ID, notification())
        // A missing intent or extra gives an empty number, which leaves the companion fields as
        // they were and shows no view.
        val number = intent?.getStringExtra(BUNDLE_PHONE_NUMBER) ?: ""
        if (number.isNotEmpty()) {
            val phone = getPhone(number, defaultDeviceCountryCode())
            // Cleared first so that a contact found for an earlier call can't be shown or opened
            // for this one while the new lookup runs.
            contact = null
            // Kept as the call reported it; the view shows this raw form in the name slot until a
            // contact is found, with the international form beneath.
            originalPhone = number
            phoneNumber = phone.internationalNumber
            countryCode = phone.iso
            // The lookup feeds the window; without it the card looks the number up after the call.
            if (canDrawOverlays()) {
                showWindow()
                searchByNumber()
            }
        }
        // After the process is killed the system does not recreate the service on its own; the
        // next call starts it anew.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        // Removed only when showWindow added it, since removing a view the WindowManager doesn't
        // hold throws.
        window?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        window = null
        IS_RUNNING = false
        super.onDestroy()
    }

    private fun searchByNumber() {
        // Asks for one page of length 1, so at most one match comes back. An error goes to the
        // empty handler: contact stays null and the view keeps showing the number.
        compositeDisposable.add(
            servicesApi.searchByNumber(
                AES256Cipher.encryptRequest(
                    mutableMapOf("iso_code" to countryCode, "contact" to phoneNumber, "page" to 1, "length" to 1)
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: SearchResponse ->
                    contact = response.data.contacts.data.firstOrNull()
                    // A contact without names leaves the number in the name slot, yet stays kept,
                    // so a click still opens that contact's details.
                    contact?.takeIf { it.names.isNotEmpty() }?.let {
                        window?.findViewById<TextView>(R.id.tvName)?.text = it.getUserName()
                    }
                }) { })
    }

    private fun showWindow() {
        // A second start command during the same service life keeps the view added first, so at
        // most one overlay exists per instance.
        if (window != null) return
        window = LayoutInflater.from(this).inflate(R.layout.window_caller_id, null).apply {
            // The raw number fills the name slot until searchByNumber replaces it with the
            // contact's name.
            findViewById<TextView>(R.id.tvName).text = originalPhone
            findViewById<TextView>(R.id.tvName).setOnClickListener(ViewClickDispatcher(this@CallerIdService, 10))
            findViewById<TextView>(R.id.tvPhoneNumber).text = phoneNumber
        }
        // Full width, as tall as its content, pinned to the top. TYPE_APPLICATION_OVERLAY is the
        // overlay type allowed from Android O on, TYPE_PHONE serves older versions;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the screen underneath; TRANSLUCENT
        // keeps the layout's transparent parts see-through.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP }
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(window, params)
    }

    /**
     * The notification is built before the channel exists but only posted by startForeground,
     * which runs after the also block has created the channel on Android O and later; creating a
     * channel that already exists again does no harm.
     */
    private fun notification() = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_call_number)
        .setContentTitle(getString(R.string.text_caller_id))
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .build().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.text_caller_id), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }

    companion object {
        private const val BUNDLE_PHONE_NUMBER = "bundle_phone_number"
        private const val CHANNEL_ID = "caller_id"
        /**
         * Passed to startForeground, which rejects an id of 0.
         */
        private const val NOTIFICATION_ID = 41

        /** What is known of the current call; CallerIDActivity clears it once shown. */
        var contact: ContactSearch? = null
        /**
         * The international form, set by each start that brings a number; the view shows it, and a
         * click opens a search with it when no contact was found.
         */
        var phoneNumber = ""
        var originalPhone = ""
        /**
         * The ISO country the number was parsed to, with the device's country code given to
         * getPhone.
         */
        var countryCode = ""
        /**
         * Lives in the companion, so it falls back to false only through onDestroy or a new
         * process.
         */
        var IS_RUNNING = false

        /** The caller's name opens the contact found for the number, or a search for it. */
        @JvmStatic
        fun performTvNameClick(service: CallerIdService, view: View) {
            // A found contact wins, even one without names; only a null contact falls back to a
            // search for the number in its country.
            val intent = contact?.let {
                Intent(service, ContactDetailsActivity::class.java).putExtras(ContactDetailsActivity.newIntent(it, true))
            } ?: Intent(service, SearchActivity::class.java).putExtras(SearchActivity.newIntentNumber(phoneNumber, countryCode))
            service.startActivity(intent.addClearFlags())
        }

        /** Starts the service for a call with this number. */
        fun start(context: Context, number: String) {
            // On Android O and later this is startForegroundService, which is why onStartCommand
            // goes foreground at once; on older versions it is a plain startService.
            ContextCompat.startForegroundService(
                context, Intent(context, CallerIdService::class.java).putExtra(BUNDLE_PHONE_NUMBER, number)
            )
        }
    }
}
