/*
 * Robolectric tests for the per-number call-history screen, fed from a fake call log. setUp routes
 * Rx io work onto the trampoline scheduler so loads finish on the calling thread. It also installs
 * RowsProvider under the CallLog authority, so rows inserted through the content resolver are the
 * ones the activity queries. tearDown resets the Rx hooks so the replaced scheduler does not carry
 * over into other tests.
 */
package com.hello.callerid.ui.contactCallHistory

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.CallLog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.hello.callerid.RowsProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactCallHistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Robolectric.setupContentProvider(RowsProvider::class.java, CallLog.AUTHORITY)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * The call is dated today at the given hour, keeping the current minutes and seconds, so the
     * hour alone decides whether it counts as a day or a night call.
     */
    private fun addCall(number: String, type: Int, hour: Int, seconds: Int) {
        val date = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour) }.timeInMillis
        app.contentResolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number)
            put(CallLog.Calls.TYPE, type)
            put(CallLog.Calls.DATE, date)
            put(CallLog.Calls.DURATION, seconds)
        })
    }

    /**
     * Opens the screen with newIntent's extras, then idles the main looper so results posted there
     * have reached the views.
     */
    private fun open(number: String) = Robolectric.buildActivity(
        ContactCallHistoryActivity::class.java,
        Intent(app, ContactCallHistoryActivity::class.java).putExtras(ContactCallHistoryActivity.newIntent(number, "Ann"))
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun Guideline.percent() = (layoutParams as ConstraintLayout.LayoutParams).guidePercent

    @Test
    fun showsTheCallsWithTheNumberAndTheirFiguresByDayAndNight() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG)
        addCall("+1 201-555-0123", CallLog.Calls.INCOMING_TYPE, 10, 60)
        addCall("2015550123", CallLog.Calls.INCOMING_TYPE, 15, 0)
        addCall("(201) 555-0123", CallLog.Calls.OUTGOING_TYPE, 23, 5)
        // A different number, which must be left out.
        addCall("+1 201-555-0199", CallLog.Calls.INCOMING_TYPE, 11, 600)

        val binding = open("+1 201-555-0123").binding

        // The three rows are the same number written three ways: two incoming and one outgoing.
        // Total duration is 60 + 0 + 5 = 65 s, shown as 1:05, and the outgoing call alone is 0:05.
        // Both incoming calls fall at hours 10 and 15, so 100% are by day; the one outgoing call
        // is at hour 23, so 100% are by night.
        assertEquals(3, binding.rvCallLog.adapter!!.itemCount)
        assertEquals("2", binding.tvIncomingNumber.text.toString())
        assertEquals("1", binding.tvOutgoingNumber.text.toString())
        assertEquals("3 calls", binding.tvTotalCalls.text.toString())
        assertEquals("1:05", binding.tvTotalDuration.text.toString())
        assertEquals("0:05", binding.tvTotalDurationOutGoing.text.toString())
        assertEquals("100%", binding.tvIncomingDayPercentage.text.toString())
        assertEquals("100%", binding.tvOutGoingNightPercentage.text.toString())
        // all by day: the day bar takes the whole width; all by night: none of it
        assertEquals(1f, binding.guideline1.percent())
        assertEquals(0f, binding.guideline2.percent())
    }

    @Test
    fun withoutTheCallLogPermissionItAsksForIt() {
        // READ_CALL_LOG is not granted here, so the inserted call must not be listed.
        addCall("+1 201-555-0123", CallLog.Calls.INCOMING_TYPE, 10, 60)
        val binding = open("+1 201-555-0123").binding

        assertEquals(0, binding.rvCallLog.adapter!!.itemCount)
        assertEquals(android.view.View.VISIBLE, binding.layoutPermissionRequired.visibility)
    }
}
