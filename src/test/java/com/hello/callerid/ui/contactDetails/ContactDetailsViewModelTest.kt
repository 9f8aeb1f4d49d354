/*
 * Robolectric tests of ContactDetailsViewModel against a ServerFixture, with a recorder standing
 * in for the screen's navigator. setUp builds the fixture, a recorder and a view model from the
 * fixture, then attaches the recorder's navigator. After that, each test calls a view-model method
 * and awaits the navigator call it should produce. The tests read await's result as the list of
 * arguments passed to the navigator method of that name. tearDown closes the fixture after each
 * test.
 */
package com.hello.callerid.ui.contactDetails

import com.hello.callerid.R
import com.hello.callerid.Recorder
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.data.remote.models.response.Name
import com.hello.callerid.recorder
import com.hello.callerid.ui.contactDetails.items.ContactDetailsNavigator
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactDetailsViewModelTest {

    private lateinit var fixture: ServerFixture
    private lateinit var screen: Recorder<ContactDetailsNavigator>
    private lateinit var viewModel: ContactDetailsViewModel<ContactDetailsNavigator>

    @Before
    fun setUp() {
        // The user holds a single translate point and has marked the contact as spam. The contact
        // has two names in different locales, which the translation checks rely on.
        fixture = ServerFixture(
            """{"users": [{"id": 1, "token": "ann", "name": "Ann", "translate_points": 1}],
                "contacts": [{"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "spammed_by": [1],
                  "names": [{"name": "Bob", "count": 5, "locale": "en"}, {"name": "بوب", "count": 2, "locale": "ar"}]}]}""",
            "ann"
        )
        screen = recorder()
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
    }

    @After
    fun tearDown() = fixture.close()

    /**
     * Requests contact 1 and returns the contact handed to showContactDetails.
     */
    private fun details(): ContactSearch {
        viewModel.getContactDetails(1)
        return screen.await("showContactDetails")[0] as ContactSearch
    }

    @Test
    fun aContactGetsNamesEmailsANotSpamAndTranslations() {
        assertEquals(listOf("Bob", "بوب"), details().names.map { it.name })
        viewModel.addName(1, "Bobby")
        screen.await("showSuccessAddingData")
        viewModel.addEmail(1, "bob@example.com")
        screen.await("showSuccessAddingData")
        viewModel.reportAsNotSpam(1)
        screen.await("showSuccessReportNotSpam")
        val contact = details()
        assertEquals(listOf("Bob", "بوب", "Bobby"), contact.names.map { it.name })
        // One email was added, so emailsCount is 1. After the not-spam report, isSpam gives 0 even
        // though the user had marked the contact as spam.
        assertEquals(listOf(1, 0), listOf(contact.emailsCount, contact.isSpam()))

        // Translating to the ar locale yields only the name stored with that locale.
        viewModel.translate(1, "ar")
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("بوب"), (screen.await("showTranslatedNames")[0] as List<Name>).map { it.name })
    }

    @Test
    fun limitsReachTheScreen() {
        // Three names are accepted in turn; the fourth hits the limit and reports the limit text
        // with true.
        listOf("A1", "A2", "A3").forEach { viewModel.addName(1, it); screen.await("showSuccessAddingData") }
        viewModel.addName(1, "A4")
        val text = BaseApplication.instance.getString(R.string.text_reach_maximum_adding_name)
        assertEquals(listOf(text, true), screen.await("onReachToMaximumAdding"))

        // The first translation uses up the single point, so the second reports that no points are
        // left.
        viewModel.translate(1, "ar")
        screen.await("showTranslatedNames")
        viewModel.translate(1, "ar")
        assertEquals(
            listOf(BaseApplication.instance.getString(R.string.text_consumed_translate_points)),
            screen.await("showErrorNotEnoughPoints")
        )
    }

    @Test
    fun anHtmlErrorPageIsShownAsAServerError() {
        // A local HTTP server on an ephemeral port answers every path with an HTML 502 page. The
        // view model is rebuilt after pointAt so it is created against the new address.
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        proxy.createContext("/") { exchange ->
            val page = "<html><body>502 Bad Gateway</body></html>".toByteArray()
            exchange.sendResponseHeaders(502, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        proxy.start()
        try {
            fixture.pointAt("http://127.0.0.1:${proxy.address.port}/")
            viewModel = fixture.viewModel()
            viewModel.attachNavigator(screen.navigator)
            viewModel.addName(1, "Bobby")
            screen.await("showServerError")
            viewModel.translate(1, "ar")
            screen.await("showServerError")
        } finally {
            // stop(0) stops the server without waiting for open exchanges.
            proxy.stop(0)
        }
    }
}
