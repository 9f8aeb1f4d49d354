/*
 * Robolectric tests for DialerFragment's call-log list, fed from a provider registered under the
 * call-log authority. Setup makes RxJava IO tasks run at once and grants the call-log read
 * permission, so the first page is already in the list once showDialer idles the main looper. The
 * helpers rows and names read the FastItemAdapter behind rvCallLog. names keeps only ItemCallLog
 * rows, which skips the caller-ID card. The tests cover the listing and a tap, paging on scroll,
 * removal of the card once caller ID is enabled, and a call log whose query throws.
 */
package com.hello.callerid.ui.home.fragments.dialer

import android.Manifest
import android.app.role.RoleManager
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.hello.callerid.R
import com.hello.callerid.removedRows
import com.hello.callerid.RowsProvider
import com.hello.callerid.ui.contactCallHistory.ContactCallHistoryActivity
import com.hello.callerid.ui.home.fragments.dialer.items.ItemCallLog
import com.hello.callerid.ui.home.fragments.dialer.items.ItemEnableCallerId
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class DialerFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG)
        Robolectric.setupContentProvider(RowsProvider::class.java, CallLog.AUTHORITY)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** [count] incoming calls, newest first: "Caller 0" at +1 201-555-0100, one a minute before it "Caller 1"... */
    private fun addCalls(count: Int) = repeat(count) { i ->
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            // %02d pads the index to two digits, so index 1 ends the number in 01, the value the
            // tap test expects for Caller 1.
            put(CallLog.Calls.NUMBER, "+1 201-555-01%02d".format(i))
            put(CallLog.Calls.CACHED_NAME, "Caller $i")
            put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE)
            // Each call is one minute older than the one before it, so a newest-first list runs
            // Caller 0, Caller 1, Caller 2 and onward.
            put(CallLog.Calls.DATE, System.currentTimeMillis() - i * 60_000L)
            put(CallLog.Calls.DURATION, 30)
        })
    }

    private fun showDialer(): Pair<AppCompatActivity, DialerFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DialerFragment()
        // commitNow attaches the fragment synchronously, and the idle that follows delivers the
        // already-finished query to the list.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    private fun DialerFragment.rows() = (binding.rvCallLog.adapter as FastItemAdapter<*>).adapterItems

    private fun DialerFragment.names() = rows().filterIsInstance<ItemCallLog>().map { it.logObject?.name }

    @Test
    fun showsTheCallLogUnderTheCallerIdCardAndATapOpensTheNumbersHistory() {
        addCalls(3)
        val (activity, fragment) = showDialer()

        // The caller-ID card takes position 0, so call rows start at position 1.
        assertTrue(fragment.rows()[0] is ItemEnableCallerId)
        assertEquals(listOf("Caller 0", "Caller 1", "Caller 2"), fragment.names())

        // Position 2 is the second call row, Caller 1, because the card sits above it.
        fragment.binding.rvCallLog.findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.consCallLogItemContainer).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ContactCallHistoryActivity::class.java.name, started.component?.className)
        // The history screen receives the tapped row's number and name as the bundle_number and
        // bundle_name extras.
        assertEquals("+1 201-555-0101", started.getStringExtra("bundle_number"))
        assertEquals("Caller 1", started.getStringExtra("bundle_name"))
    }

    @Test
    fun scrollingToTheEndAddsTheNextTwentyCallsWithoutSkippingAny() {
        addCalls(45)
        val (_, fragment) = showDialer()
        // With 45 calls stored, only the first page of 20 is shown at first.
        assertEquals((0 until 20).map { "Caller $it" }, fragment.names())

        // Scrolling to the last row and then one pixel further triggers loading of the next page.
        // The list must then hold Callers 0 to 39, with no gap or repeat at the page boundary.
        fragment.binding.rvCallLog.scrollToPosition(fragment.rows().size - 1)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.binding.rvCallLog.scrollBy(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals((0 until 40).map { "Caller $it" }, fragment.names())
    }

    @Test
    fun theCallerIdCardGoesOnceCallerIdIsEnabled() {
        addCalls(3)
        val (_, fragment) = showDialer()
        // The helper is set up before caller ID is enabled. The assertion below expects it to
        // report exactly one removed row, the card.
        val removed = removedRows(fragment.binding.rvCallLog)
        // The overlay permission and the call-screening role are both granted before the result
        // callback, and the test expects the card to be gone once both are in place.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        @Suppress("DEPRECATION")
        fragment.onActivityResult(0, 0, null)

        // Every remaining row must be an ItemCallLog, in the same order as before.
        assertEquals(listOf("Caller 0", "Caller 1", "Caller 2"), fragment.rows().map { (it as ItemCallLog).logObject?.name })
        assertEquals(1, removed().size)
    }

    /** A call log that can't be read. */
    class FailingCallLog : ContentProvider() {
        /**
         * Returning true marks the provider as loaded, so queries reach query and fail there.
         */
        override fun onCreate() = true
        /**
         * Every query throws, whatever its arguments.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            throw IllegalStateException("call log unavailable")
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aCallLogThatCantBeReadEndsTheProgressInTheEmptyPage() {
        // Registered under the call-log authority after setUp's provider. The test expects the
        // fragment's query to reach this provider and fail.
        Robolectric.setupContentProvider(FailingCallLog::class.java, CallLog.AUTHORITY)
        val (_, fragment) = showDialer()
        // After the failure, the progress spinner must be hidden rather than left running.
        assertEquals(View.GONE, fragment.binding.progress.visibility)
        // the empty page lies over the list
        assertEquals(2, fragment.binding.progressLayout.childCount)
    }
}
