/*
 * Runs paged contact searches by name, number or email against the services API and passes the
 * results or errors to the navigator. Each search first shows either a full loading state or a
 * load-more spinner, depending on whether page is 1. It then builds a parameter map that
 * AES256Cipher.encryptRequest wraps and subscribes through
 * schedulerProvider.ioToMainSingleScheduler(). The subscription goes into the base class's
 * compositeDisposable. Successful responses pass through checkStatus, and failures go to
 * handleSearchError, which maps known HTTP codes to navigator actions and otherwise splits on page
 * into handleError or handleLoadingMoreError.
 */
package com.hello.callerid.ui.search

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.extinsions.arabicNumbersToEnglish
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.SearchResponse
import com.hello.callerid.data.remote.models.response.SearchResponseError
import io.reactivex.disposables.CompositeDisposable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Keeps no search state beyond the fixed page size. The caller tracks the page number and passes
 * it to each search, and that value alone decides whether results replace the list or extend it.
 */
class SearchViewModel<V : SearchNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {

    /**
     * Sent as "length" with every request in all three searches.
     */
    private val pageSize: Int = 20

    /**
     * On page 1 a success calls showSearchResultFirstPage with the contact list, the
     * get_contacts() value and the empty-result text. Any later page appends through
     * showSearchResultNextPage instead. When checkStatus returns true, no result callback is made
     * at all.
     */
    fun searchByName(isoCode: String, name: String, page: Int) {
        navigator.apply {
            // Page 1 means a new search, and any higher page is treated as loading more of the
            // current one.
            if (page == 1)
                showLoading()
            else
                showLoadingMore()
        }

        // The whole parameter map, including the Int page and pageSize, is encrypted before the
        // API call.
        compositeDisposable.add(
            servicesApi.searchByName(
                AES256Cipher.encryptRequest(
                    mutableMapOf
                        (
                        "iso_code" to isoCode,
                        "name" to name,
                        "page" to page,
                        "length" to pageSize
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(
                    { response: SearchResponse ->

                        if (!checkStatus(response)) {
                            navigator.apply {
                                if (page == 1)
                                    // First-page name results use text_no_result_found_desc_2 as
                                    // the empty-result message.
                                    showSearchResultFirstPage(
                                        response.data.contacts.data,
                                        response.data.contacts.get_contacts(),
                                        BaseApplication.getInstance()
                                            .getString(R.string.text_no_result_found_desc_2)
                                    )
                                else //next page
                                    showSearchResultNextPage(response.data.contacts.data)
                            }
                        }
                    },
                    { error ->

                        this.handleSearchError(error, page)

                    })
        )
    }

    /**
     * Follows the same flow as searchByName, but the number is sent under the "contact" key after
     * arabicNumbersToEnglish converts its digits.
     */
    fun searchByNumber(isoCode: String, number: String, page: Int) {
        navigator.apply {
            if (page == 1)
                showLoading()
            else
                showLoadingMore()
        }

        compositeDisposable.add(
            servicesApi.searchByNumber(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "iso_code" to isoCode,
                        "contact" to number.arabicNumbersToEnglish(),
                        "page" to page,
                        "length" to pageSize
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(
                    { response: SearchResponse ->
                        if (!checkStatus(response)) {
                            navigator.apply {
                                if (page == 1)
                                    // Unlike the name and email searches, this uses
                                    // text_no_result_found_desc and passes an extra true argument.
                                    showSearchResultFirstPage(
                                        response.data.contacts.data,
                                        response.data.contacts.get_contacts(),
                                        BaseApplication.getInstance()
                                            .getString(R.string.text_no_result_found_desc),
                                        true
                                    )
                                else //next page
                                    showSearchResultNextPage(response.data.contacts.data)
                            }
                        }

                    },
                    { error ->
                        handleSearchError(error, page)
                    })
        )
    }

    /**
     * Sends no iso_code, only the email and paging fields. Otherwise it follows the name search
     * flow, including its empty-result text.
     */
    fun searchByEmail(email: String, page: Int) {
        navigator.apply {
            if (page == 1)
                showLoading()
            else
                showLoadingMore()
        }

        compositeDisposable.add(
            servicesApi.searchByEmail(
                AES256Cipher.encryptRequest(
                    mutableMapOf
                        (
                        "email" to email,
                        "page" to page,
                        "length" to pageSize
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(
                    { response: SearchResponse ->
                        if (!checkStatus(response)) {
                            navigator.apply {
                                if (page == 1)
                                    showSearchResultFirstPage(
                                        response.data.contacts.data,
                                        response.data.contacts.get_contacts(),
                                        BaseApplication.getInstance().getString(R.string.text_no_result_found_desc_2)
                                    )
                                else //next page
                                    showSearchResultNextPage(response.data.contacts.data)
                            }
                        }
                    },
                    { error ->
                        handleSearchError(error, page)
                    })
        )

    }

    /**
     * Reports a failed load-more page through showLoadingMoreError. The exception is an HTTP body
     * carrying code 405, 401 or 406, which triggers an account or email navigator action instead.
     * It reads the error body fully with string(), which works here because handleSearchError only
     * peeked at it.
     */
    private fun handleLoadingMoreError(error: Throwable) {
        try {

            if (error is HttpException) {
                // A missing error body is reported with the generic no-network text.
                val body = error.response()?.errorBody()

                if (body == null) {
                    navigator.showLoadingMoreError(
                        BaseApplication.getInstance()
                            .getString(R.string.text_no_network_found)
                    )

                } else {
                    val gson = Gson()
                    val text = body.string()
                    // Body text that Gson cannot parse is shown to the user as-is, and the method
                    // returns without checking any code.
                    val model: Model? = try {
                        gson.fromJson(text, Model::class.java)
                    } catch (e: JsonIOException) {
                        navigator.showLoadingMoreError(
                            text
                        )
                        return
                    } catch (e: JsonSyntaxException) {
                        navigator.showLoadingMoreError(
                            text
                        )
                        return
                    }

                    // Gson yields null for empty text, so an empty body also falls to the generic
                    // no-network message.
                    if (model != null) {

                        when {
                            // Codes 405 and 401 both lead to onAccountIsDeactivated.
                            model.code == 405 -> {
                                navigator.onAccountIsDeactivated()
                            }
                            model.code == 401 -> {
                                navigator.onAccountIsDeactivated()
                            }
                            model.code == 406 -> {
                                navigator.showEmailIsNotVerified()
                            }
                            else -> {
                                // For any other code, the server's msg is shown, or the no-network
                                // text when msg is null.
                                navigator.showLoadingMoreError(
                                    model.msg
                                        ?: BaseApplication.getInstance()
                                            .getString(R.string.text_no_network_found)
                                )

                            }
                        }
                    } else {
                        navigator.showLoadingMoreError(
                            BaseApplication.getInstance()
                                .getString(R.string.text_no_network_found)
                        )
                    }
                }
            } else if (error is UnknownHostException) {
                // Unknown-host and timeout errors both send the block-network event and then show
                // the generic message. Any other throwable also sends the event but shows its own
                // message when one exists.
                sendBlockNetworkEvent(error)
                navigator.showLoadingMoreError(
                    BaseApplication.getInstance().getString(R.string.text_no_network_found)
                )
            } else if (error is SocketTimeoutException) {
                sendBlockNetworkEvent(error)
                navigator.showLoadingMoreError(
                    BaseApplication.getInstance().getString(R.string.text_no_network_found)
                )
            } else {
                sendBlockNetworkEvent(error)
                navigator.showLoadingMoreError(
                    error.message ?: BaseApplication.getInstance()
                        .getString(R.string.text_no_network_found)
                )
            }

        } catch (e: Exception) {
            // If reading or parsing the body throws, this falls back to the original error's
            // message and still sends the block-network event.
            sendBlockNetworkEvent(error)
            navigator.showLoadingMoreError(
                error.message ?: BaseApplication.getInstance().getString(R.string.text_no_network_found)
            )
        }
    }

    /**
     * Shared failure path for all three searches. An HTTP error whose body parses to a known code
     * goes straight to a navigator action. Everything else is routed by page, to handleError for
     * page 1 and to handleLoadingMoreError otherwise. For example, an HTTP error on page 2 whose
     * body carries code 500 reaches handleLoadingMoreError, which reads the same body again and
     * shows its msg.
     */
    private fun handleSearchError(error: Throwable?, page: Int) {
        try {
            if (error is HttpException) {
                val body = error.response()?.errorBody()
                val gson = Gson()
                // Gson returns null for a null or empty body, so reading model.code then throws,
                // and the outer catch routes the error to the generic page handler instead. The
                // body is peeked, not consumed, so those handlers can still read it.
                val model =
                    gson.fromJson(body?.source()?.peek()?.readUtf8(), SearchResponseError::class.java)

                when {
                    // Codes 423 and 422 are mapped only here, for any page, while
                    // handleLoadingMoreError recognises just 405, 401 and 406.
                    model.code != null && model.code == 405 -> {
                        navigator.onAccountIsDeactivated()
                    }
                    model.code != null && model.code == 401 -> {
                        navigator.onAccountIsDeactivated()
                    }
                    model.code != null && model.code == 406 -> {
                        navigator.showEmailIsNotVerified()
                    }
                    model.code != null && model.code == 423 -> {
                        navigator.onNumbersIsHidden()
                    }
                    model.code != null && model.code == 422 -> {
                        navigator.showInvalidPhoneNumberError()
                    }
                    else -> {
                        // Unrecognised codes fall back by page, and page 1 uses the base class's
                        // handleError.
                        if (page == 1)
                            this.handleError(error)
                        else
                            this.handleLoadingMoreError(error)
                    }

                }
            } else if (error is JsonSyntaxException) {
                // A JsonSyntaxException delivered as the error takes the same page split, and no
                // block-network event is sent on either page.
                if (page == 1)
                    handleError(error)
                else
                    handleLoadingMoreError(error)
            } else {

                // Only non-HTTP, non-parse errors send the block-network event here, for page 1
                // (the load-more handler sends its own); null errors are skipped by each let.
                if (page == 1) {
                    error?.let {
                        sendBlockNetworkEvent(it)
                        handleError(it)
                    }
                } else {
                    error?.let {
                        handleLoadingMoreError(it)
                    }
                }


            }
        } catch (e: Exception) {
            // When anything in the try block throws, the block-network event is sent before the
            // page split, whatever the page.
            error?.let {
                sendBlockNetworkEvent(it)
            }
            if (page == 1) {
                error?.let {
                    handleError(it)
                }
            } else {
                error?.let {
                    handleLoadingMoreError(it)
                }
            }
        }
    }

    /**
     * Server response codes exposed as constants. The values 423 and 422 are the ones
     * handleSearchError maps to onNumbersIsHidden and showInvalidPhoneNumberError.
     */
    companion object {
        const val RESPONSE_CODE_NUMBER_IS_HIDDEN = 423
        const val RESPONSE_CODE_INVALID_PHONE_NUMBER = 422
        const val RESPONSE_CODE_NOT_ENOUGH_POINTS = 403
    }
}
