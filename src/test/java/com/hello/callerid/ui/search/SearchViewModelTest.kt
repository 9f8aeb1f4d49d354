/*
 * Tests the search view model's number, name and email searches, and how it reports errors,
 * against a fixture server. Each test takes a view model from the fixture, attaches a recorder's
 * navigator, and waits for named navigator calls, whose arguments come back as a list. The data
 * holds two users and several contacts. Ann is premium and signed in with Google, and Eve signed
 * up by email. The contacts are one US contact, one hidden GB contact, and 21 US contacts named
 * Sam for paging.
 */
package com.hello.callerid.ui.search

import com.hello.callerid.R
import com.hello.callerid.Recorder
import com.hello.callerid.ServerFixture
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.data.remote.models.response.ContactSearch
import com.hello.callerid.recorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    /**
     * Ids 30 to 50 give 21 contacts, with numbers +1 201-555-0130 to +1 201-555-0150 and names Sam
     * 30 to Sam 50.
     */
    private val sams = (30..50).joinToString(",") {
        """{"id": $it, "iso_code": "US", "number": "+1 201-555-01$it", "names": [{"name": "Sam $it", "count": 1}]}"""
    }
    private val data = """{
      "users": [
        {"id": 1, "token": "ann", "name": "Ann", "login_type": "google", "is_user_premium": true},
        {"id": 2, "token": "eve", "name": "Eve", "login_type": "email", "email": "eve@example.com"}],
      "contacts": [
        {"id": 1, "iso_code": "US", "number": "+1 201-555-0123", "names": [{"name": "Ann Lee", "count": 5}],
         "emails": ["ann@example.com"]},
        {"id": 2, "iso_code": "GB", "number": "07400 123456", "is_hidden": 1, "names": [{"name": "Hid"}]},
        $sams]}"""

    private lateinit var fixture: ServerFixture
    private lateinit var screen: Recorder<SearchNavigator>
    private lateinit var viewModel: SearchViewModel<SearchNavigator>

    @Before
    fun setUp() {
        fixture = ServerFixture(data, "ann")
        screen = recorder()
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
    }

    @After
    fun tearDown() = fixture.close()

    @Suppress("UNCHECKED_CAST")
    private fun firstPage() = screen.await("showSearchResultFirstPage") as List<List<ContactSearch>>

    private fun text(id: Int) = BaseApplication.instance.getString(id)

    @Test
    fun searchByNumberFindsTheContactOrTellsNobodyNamedIt() {
        viewModel.searchByNumber("US", "2015550123", 1)
        // The loading call comes before the first page.
        screen.await("showLoading")
        assertEquals(listOf("Ann Lee"), firstPage()[0].map { it.getUserName() })

        // A number in Arabic-Indic digits that no contact has still produces a first page, with
        // two empty lists.
        viewModel.searchByNumber("US", "٢٠١٥٥٥٠١٩٩", 1)
        val empty = firstPage()
        // A number search with no result carries text_no_result_found_desc and true.
        assertEquals(listOf(emptyList<ContactSearch>(), emptyList<ContactSearch>(), text(R.string.text_no_result_found_desc), true), empty)
    }

    @Test
    fun searchByNameIsPaged() {
        viewModel.searchByName("US", "sam", 1)
        // 20 of the 21 Sams arrive on the first page.
        assertEquals(20, firstPage()[0].size)

        viewModel.searchByName("US", "sam", 2)
        screen.await("showLoadingMore")
        @Suppress("UNCHECKED_CAST")
        val next = screen.await("showSearchResultNextPage")[0] as List<ContactSearch>
        // 21 contacts at 20 a page leave one for page 2: the last Sam, ending in 0150.
        assertEquals(listOf("+1 201-555-0150"), next.map { it.international })
    }

    @Test
    fun searchByEmailFindsTheContactOrNothing() {
        // The address in upper case still finds contact 1.
        viewModel.searchByEmail("ANN@example.com", 1)
        assertEquals(listOf(1), firstPage()[0].map { it.id })

        viewModel.searchByEmail("nobody@example.com", 1)
        val empty = firstPage()
        // An email search with no result carries a different message and false.
        assertEquals(listOf(emptyList<ContactSearch>(), emptyList<ContactSearch>(), text(R.string.text_no_result_found_desc_2), false), empty)
    }

    @Test
    fun searchErrorsReachTheScreen() {
        // The GB number belongs to the contact marked as hidden.
        viewModel.searchByNumber("GB", "07400123456", 1)
        screen.await("onNumbersIsHidden")
        // "123" is rejected as an invalid US number.
        viewModel.searchByNumber("US", "123", 1)
        screen.await("showInvalidPhoneNumberError")

        // Changing the stored token makes Eve the caller, and her email is not verified.
        fixture.pref.userToken = "eve"
        viewModel.searchByName("US", "sam", 1)
        screen.await("showEmailIsNotVerified")

        // A token that no user has is answered as a deactivated account.
        fixture.pref.userToken = "unknown"
        viewModel.searchByEmail("ann@example.com", 1)
        screen.await("onAccountIsDeactivated")

        // an error the search doesn't handle itself (a path the server doesn't know) keeps its message
        fixture.pref.userToken = "ann"
        // The view model is rebuilt after each pointAt, so its requests go to the new address.
        fixture.pointAt(fixture.server.baseUrl + "gone/")
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
        viewModel.searchByName("US", "sam", 2)
        // Page 2 reports the error through the load-more call, with the server's "Not found"
        // message unchanged.
        assertEquals(listOf("Not found"), screen.await("showLoadingMoreError"))

        // No server answers at this address, so the request fails without a response and the
        // generic no-network text is shown.
        fixture.pointAt("http://127.0.0.1:1/")
        viewModel = fixture.viewModel()
        viewModel.attachNavigator(screen.navigator)
        viewModel.searchByName("US", "sam", 1)
        assertEquals(listOf(text(R.string.text_no_network_found)), screen.await("showError"))
    }
}
