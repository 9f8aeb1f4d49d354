/*
 * Checks the notifications screen against a ServerFixture with two users, signed in as the first,
 * who owns two of the three seeded notifications. The test lists them, opens one and deletes one.
 * It then builds a fresh activity to confirm the deletion was kept on the server. row returns the
 * item view at an adapter position, or null until that row is bound, and the idleUntil conditions
 * wait on that.
 */
package com.hello.callerid.ui.notifications

import android.view.View
import com.hello.callerid.R
import com.hello.callerid.ServerFixture
import com.hello.callerid.idleUntil
import com.hello.callerid.removedRows
import com.hello.callerid.ui.truth.TruthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {

    private lateinit var fixture: ServerFixture

    @Before
    fun setUp() {
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann"}, {"id": 2, "token": "bob", "name": "Bob"}],
                "notifications": [
                  {"id": 1, "user_id": 1, "type": "9", "title": "A new message"},
                  {"id": 2, "user_id": 1, "type": "1", "title": "Somebody searched you"},
                  {"id": 3, "user_id": 2, "type": "1", "title": "Not Ann's"}]}""",
            "ann"
        )
    }

    @After
    fun tearDown() = fixture.close()

    private fun NotificationsActivity.row(position: Int): View? =
        binding.rvNotifications.findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun notificationsAreListedOpenedAndDeleted() {
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        idleUntil("the list") { activity.row(1) != null }
        // The third notification belongs to the other user and must not be listed, so the count is
        // 2.
        assertEquals(2, activity.binding.rvNotifications.adapter!!.itemCount)
        // The tap goes to the row's consNotification view and must start TruthActivity.
        activity.row(1)!!.findViewById<View>(R.id.consNotification).performClick()
        assertEquals(TruthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val removed = removedRows(activity.binding.rvNotifications)
        // Deleting uses the row's own lnDelete view rather than a swipe or menu.
        activity.row(0)!!.findViewById<View>(R.id.lnDelete).performClick()
        idleUntil("the deletion") { activity.binding.rvNotifications.adapter!!.itemCount == 1 }
        assertEquals(1, removed().size)
        // A fresh activity loads the list again, so a count of one shows the server kept the
        // deletion.
        val reopened = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        idleUntil("the list again") { reopened.row(0) != null }
        assertEquals(1, reopened.binding.rvNotifications.adapter!!.itemCount)
    }
}
