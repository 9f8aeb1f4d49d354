/*
 * Tests received and sent truth messages for user 1, working against four seeded messages. Some
 * tests go through TruthActivity's fragments and others through TruthMessagesViewModel with a
 * recording navigator. They cover deleting from a row menu, emptying the received list by refresh,
 * paging, deleting, marking as seen, turning message receipt off, and a failed page. setUp creates
 * a fresh fixture, view model and recorder for each test and attaches the recorder before any
 * call. messages(name) returns the list that the named navigator call got as its first argument.
 */
package com.hello.callerid.ui.truth

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hello.callerid.R
import com.hello.callerid.Recorder
import com.hello.callerid.ServerFixture
import com.hello.callerid.data.remote.models.response.TruthMessage
import com.hello.callerid.idleUntil
import com.hello.callerid.recorder
import com.hello.callerid.removedRows
import com.hello.callerid.ui.signup.SignUpNavigator
import com.hello.callerid.ui.signup.SignUpViewModel
import com.hello.callerid.ui.truth.fragments.received.ReceivedMessagesFragment
import com.hello.callerid.ui.truth.fragments.sentMessages.SentMessagesFragment
import com.hello.callerid.ui.truth.items.ItemReceivedMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class TruthMessagesViewModelTest {

    private lateinit var fixture: ServerFixture
    private lateinit var screen: Recorder<TruthMessageNavigator>
    private lateinit var viewModel: TruthMessagesViewModel<TruthMessageNavigator>

    @Before
    fun setUp() {
        // Three messages go from user 2 to user 1 and one goes the other way. With user 1's token,
        // the received list holds ids 1 to 3 and the sent list holds id 4.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann"}, {"id": 2, "token": "bob", "name": "Bob"}],
                "messages": [
                  {"id": 1, "from_user_id": 2, "to_user_id": 1, "message": "one"},
                  {"id": 2, "from_user_id": 2, "to_user_id": 1, "message": "two"},
                  {"id": 3, "from_user_id": 2, "to_user_id": 1, "message": "three"},
                  {"id": 4, "from_user_id": 1, "to_user_id": 2, "message": "sent"}]}""",
            "ann"
        )
        screen = recorder()
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * The first argument is cast to List<TruthMessage> without its elements being checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun messages(name: String) = screen.await(name)[0] as List<TruthMessage>

    @Test
    fun aSentMessageIsDeletedFromItsRowsMenu() {
        val activity = Robolectric.buildActivity(TruthActivity::class.java).setup().get()
        // Pager item 1 is the sent tab. sent() looks up the single SentMessagesFragment again on
        // each call.
        activity.binding.pager.currentItem = 1
        val sent = { activity.supportFragmentManager.fragments.filterIsInstance<SentMessagesFragment>().single().binding.rvMessages }
        idleUntil("the sent message") { sent().findViewHolderForAdapterPosition(0) != null }
        // The first sent row's more button opens that row's popup menu.
        sent().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnMore).performClick()
        // the row's popup menu: a list in the window the popup adds
        fun View.list(): ListView? = this as? ListView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).list() } }
        // The popup's window is the last view that Robolectric's shadow window manager recorded.
        // list() searches it depth-first and returns the first ListView it finds.
        val menu = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last().list()!!
        idleUntil("the menu") { menu.childCount == 2 }
        // The menu has two entries, and the second one, at position 1, deletes the message.
        menu.performItemClick(menu.getChildAt(1), 1, 1)
        // Once the row is gone, page 1 of sent messages is read from the server. It must be empty,
        // which shows the deletion reached the server.
        idleUntil("the deletion") { sent().adapter!!.itemCount == 0 }
        viewModel.getSentMessage(1)
        assertEquals(emptyList<TruthMessage>(), messages("showMessagesFirstPage"))
    }

    @Test
    fun anEmptyRefreshEmptiesTheReceivedList() {
        val activity = Robolectric.buildActivity(TruthActivity::class.java).setup().get()
        val received = activity.supportFragmentManager.fragments.filterIsInstance<ReceivedMessagesFragment>().single()
        val rows = received.binding.rvMessages
        // Waits until a fourth row, past the three messages, has been bound.
        idleUntil("the received messages") { rows.findViewHolderForAdapterPosition(3) != null }
        // the top message is deleted from its row's menu, and its row goes, told once (the end
        // of a page-2 request may take the footer's row meanwhile)
        val removed = removedRows(rows)
        // The fragment's menu handler is called directly with a delete menu item instead of going
        // through a popup.
        ReceivedMessagesFragment.handleOptionsMenuItem(received, ItemReceivedMessage(), 1, 3, RoboMenuItem(R.id.menu_delete))
        // removed() lists what the adapter reported as taken out. The value 1 must appear exactly
        // once, not repeated.
        idleUntil("the deletion") { 1 in removed() }
        assertEquals(listOf(1), removed().filter { it == 1 })
        // the others are deleted elsewhere, and the list is pulled to refresh (the pull's
        // listener: the gesture ends in a view animation that nothing draws here)
        for (id in 1..2) {
            // deleteMessage takes the message id first. Each deletion's success is awaited before
            // the next, so all of them have finished before the refresh.
            viewModel.deleteMessage(id, 1)
            screen.await("showSuccessDeleteMessage")
        }
        // The field name is the private one inside AndroidX SwipeRefreshLayout. Reading it by
        // reflection calls the same listener a completed pull would.
        val onRefresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (onRefresh.get(received.binding.swRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waits until the empty layout is shown and the list has no pending layout, so its
        // remaining children reflect the refreshed data.
        idleUntil("the empty page") { received.binding.layoutEmpty.isShown && !rows.isLayoutRequested }
        // No child of the list may still show a message text.
        assertEquals(emptyList<String>(), (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tvMessage)?.text?.toString() })
    }

    @Test
    fun receivedMessagesAreLoadedDeletedAndMarkedSeen() {
        viewModel.getReceivedMessage(1)
        // Page 1 lists the messages newest first. Page 2 is empty because all three fit on the
        // first page.
        assertEquals(listOf("three", "two", "one"), messages("showMessagesFirstPage").map { it.message })
        viewModel.getReceivedMessage(2)
        assertEquals(emptyList<TruthMessage>(), messages("showMessagesNextPage"))

        viewModel.deleteMessage(2, 2)
        // Deleting message 2 reports 2 back to the navigator.
        assertEquals(listOf(2), screen.await("showSuccessDeleteMessage"))
        viewModel.setSeenMessages()
        viewModel.getReceivedMessage(1)
        // Messages 3 and 1 remain after the deletion, and both now read as seen.
        assertEquals(listOf(3 to true, 1 to true), messages("showMessagesFirstPage").map { it.id to it.seen })
    }

    @Test
    fun receivingMessagesIsToggled() {
        viewModel.toggleReceivingMessage()
        // The toggle is read back through a second view model. Once updateProfile's reply has been
        // shown, the stored user data must have receiving turned off.
        val signUp: SignUpViewModel<SignUpNavigator> = fixture.viewModel()
        val signUpScreen = recorder<SignUpNavigator>()
        signUp.attachNavigator(signUpScreen.navigator)
        signUp.updateProfile("Ann", "", null)
        signUpScreen.await("showMessage")
        assertFalse(fixture.pref.userData!!.isReceivingMessagesEnabled!!)
    }

    @Test
    fun aFailedPageShowsTheServersMessage() {
        fixture.pref.userToken = "unknown"
        viewModel.getReceivedMessage(2)
        // With an unknown token the page-2 request fails, and showLoadingMoreError carries the
        // server's message text.
        assertEquals(listOf("Unauthenticated"), screen.await("showLoadingMoreError"))
    }
}
