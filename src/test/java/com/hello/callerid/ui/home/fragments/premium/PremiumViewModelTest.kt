/*
 * Exercises PremiumViewModel against a ServerFixture seeded with one user, one subscription
 * product and one store purchase record, and signed in with that user's token. A Recorder captures
 * calls to the navigator, and each await returns the recorded arguments of the named method. The
 * single test checks the steps in order. A restore before any purchase fails, and a token the
 * store lacks is refused without making the user premium. A recorded token then succeeds and
 * stores the subscription title, after which a restore succeeds.
 */
package com.hello.callerid.ui.home.fragments.premium

import com.hello.callerid.Recorder
import com.hello.callerid.ServerFixture
import com.hello.callerid.recorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumViewModelTest {

    private lateinit var fixture: ServerFixture
    private lateinit var screen: Recorder<PremiumNavigator>
    private lateinit var viewModel: PremiumViewModel<PremiumNavigator>

    @Before
    fun setUp() {
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann"}],
                "subscriptions": [{"product_id": "monthly", "title": "1 month", "price": 4.99, "is_hide_service": 0}],
                "play_purchases": [{"purchase_token": "order-1", "product_id": "monthly"}]}""",
            "ann"
        )
        screen = recorder()
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * Only the final argument, the purchase token, changes between calls. The test expects only a
     * token listed under play_purchases to succeed.
     */
    private fun buy(token: String) = viewModel.purchase("GPA.1", "com.hello.callerid", "monthly", "1", "1", "", token)

    @Test
    fun onlyAPurchaseTheStoreRecordsMakesItsBuyerPremium() {
        viewModel.restore()
        screen.await("showErrorRestore")
        buy("made-up")
        assertEquals(listOf("The store has no such purchase"), screen.await("showError"))
        // Comparing with == true counts a missing user record as not premium as well.
        assertFalse(fixture.pref.userData?.isUserPremium == true)

        buy("order-1")
        screen.await("showMessagePurchaseSuccess")
        assertTrue(fixture.pref.userData!!.isUserPremium)
        assertEquals("1 month", fixture.pref.userData!!.subscriptionTo!!.title)

        viewModel.restore()
        // showMessageRestoreSuccess carries the message text and then false.
        assertEquals(listOf("Your subscription is restored", false), screen.await("showMessageRestoreSuccess"))
    }
}
