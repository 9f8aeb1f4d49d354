/*
 * Drives a contact details screen: each public method builds a small request map, passes it
 * through AES256Cipher.encryptRequest, sends it with ServicesApi, moves the result to the main
 * thread with schedulerProvider and reports back through the navigator. Every subscription is
 * added to the shared compositeDisposable. Success handlers first call checkStatus and stop if it
 * returns true. Failures go to handleError, except when adding a name or email and when
 * translating. Those first parse the HTTP error body for a known server code, show a dedicated
 * message for it, and fall back to handleError otherwise.
 */
package com.hello.callerid.ui.contactDetails

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.ContactDetailsResponse
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.Name
import com.hello.callerid.data.remote.models.response.SearchResponseError
import com.hello.callerid.data.remote.models.response.TranslateResponse
import com.hello.callerid.ui.contactDetails.items.ContactDetailsNavigator
import com.hello.callerid.ui.home.fragments.history.HistoryFragment
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

class ContactDetailsViewModel<V : ContactDetailsNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) :
    BaseViewModel<V>(dataManager, servicesApi, schedulerProvider, compositeDisposable) {
    /**
     * Report contact as spam..
     */
    fun reportContactAsSpam(contact: String) {
        navigator.showLoading()
        compositeDisposable.add(
            servicesApi.reportContactAsSpam(
                AES256Cipher.encryptRequest(mutableMapOf("contact" to contact))
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ response: Model ->
                    if (checkStatus(response)) return@subscribe
                    // Reached only when checkStatus did not return true for the response.
                    navigator.showMessage(R.string.report_as_spam_success)
                }
                ) { throwable: Throwable -> handleError(throwable) })
    }

    /**
     * Shared by addEmail and addName, with addingName choosing which limit text is shown. A parsed
     * code of 422 with a non-null msg ends at onReachToMaximumAdding. Any other code, a null code
     * or msg, a throwable that is not an HttpException, or a parse failure reaches handleError. A
     * null throwable returns without any report.
     */
    private fun handleAddingError(throwable: Throwable?, addingName: Boolean) {
        try {
            if (throwable is HttpException) {
                val errorBody = throwable.response()?.errorBody()
                // Gson returns null for a null or empty body, so the error.code read below throws
                // a NullPointerException; a body that is no JSON (an HTML error page) throws a
                // JsonSyntaxException. The catch blocks then route the throwable to handleError.
                val error = Gson().fromJson(
                    errorBody?.string(),  // type of the response model
                    SearchResponseError::class.java
                )
                if (error.code != null && error.msg != null) {
                    // Example: a body parsed to code 422 with any msg shows the maximum-name text
                    // when called from addName and the maximum-email text from addEmail. A code of
                    // 400 skips this block and reaches handleError below.
                    if (error.code == REACHED_TO_MAXIMUM_NAME_OR_EMAIL) {
                        val text: String
                        if (addingName) {
                            text =
                                BaseApplication.getInstance().getString(R.string.text_reach_maximum_adding_name)
                        } else {
                            text =
                                BaseApplication.getInstance().getString(R.string.text_reach_maximum_adding_email)
                        }
                        navigator.onReachToMaximumAdding(text, addingName)
                        return
                    }
                }
            } else if (throwable == null) {
                return
            }
            handleError(throwable)
        } catch (e: NullPointerException) {
            // Both catch blocks report the original throwable, not the parse exception, so the
            // caller still sees the request error.
            if (throwable != null) {
                handleError(throwable)
            }
        } catch (e: JsonSyntaxException) {
            if (throwable != null) {
                handleError(throwable)
            }
        }
    }

    /**
     * Sends contact_id and email; false makes handleAddingError use the email limit text.
     */
    fun addEmail(contactId: Int, email: String) {
        navigator.showLoading()
        compositeDisposable.add(servicesApi.addEmail(AES256Cipher.encryptRequest(
            mutableMapOf("contact_id" to contactId, "email" to email)
        ))
            .compose(schedulerProvider.ioToMainSingleScheduler())
            .subscribe({ response: Model ->
                if (checkStatus(response)) return@subscribe
                navigator.showSuccessAddingData()
            }
            ) { throwable: Throwable? -> handleAddingError(throwable, false) })
    }

    /**
     * Sends contact_id and name; true makes handleAddingError use the name limit text.
     */
    fun addName(contactId: Int, name: String) {
        navigator.showLoading()
        compositeDisposable.add(servicesApi.addName(AES256Cipher.encryptRequest(
            mutableMapOf("contact_id" to contactId, "name" to name)
        ))
            .compose(schedulerProvider.ioToMainSingleScheduler())
            .subscribe({ response: Model ->
                if (checkStatus(response)) return@subscribe
                navigator.showSuccessAddingData()
            }
            ) { throwable: Throwable? -> handleAddingError(throwable, true) })
    }

    /**
     * Shows no loading indicator and makes no navigator call on success.
     */
    fun addToHistory(contactId: Int) {
        compositeDisposable.add(servicesApi.addToHistory(AES256Cipher.encryptRequest(
            mutableMapOf("contact_id" to contactId)
        ))
            .compose(schedulerProvider.ioToMainSingleScheduler())
            .subscribe({ response: Model ->
                if (checkStatus(response)) return@subscribe
                // Success only sets the static HistoryFragment.SYNC_HISTORY flag, which is shared
                // state outside this view model.
                HistoryFragment.SYNC_HISTORY = true
            }
            ) { throwable: Throwable -> handleError(throwable) })
    }

    /**
     * showLoading defaults to true; passing false reloads the details without the loading
     * indicator. This request uses the key id rather than contact_id.
     */
    fun getContactDetails(contactId: Int, showLoading: Boolean = true) {
        if (showLoading) {
            navigator.showLoading()
        }
        compositeDisposable.add(servicesApi.getContactDetails(
            AES256Cipher.encryptRequest(mutableMapOf("id" to contactId)))
            .compose(schedulerProvider.ioToMainSingleScheduler())
            .subscribe({ response: ContactDetailsResponse ->
                if (checkStatus(response)) return@subscribe
                // The !! requires a response that passes checkStatus to carry a non-null contact.
                navigator.showContactDetails(response.contact!!.contact)
            }
            ) { throwable: Throwable -> handleError(throwable) })
    }

    fun reportAsNotSpam(contactId: Int) {
        navigator.showLoading()
        compositeDisposable.add(servicesApi.addNotSpam(AES256Cipher.encryptRequest(
            mutableMapOf("contact_id" to contactId, "type" to "delete")
        ))
            .compose(schedulerProvider.ioToMainSingleScheduler())
            .subscribe({ response: Model ->
                if (checkStatus(response)) return@subscribe
                navigator.showSuccessReportNotSpam()
            }
            ) { throwable: Throwable -> handleError(throwable) })
    }

    /**
     * On success the returned names are filtered and sorted before display. On a 403 error the
     * points message is shown instead of handleError.
     */
    fun translate(contactId: Int, locale: String) {
        navigator.showLoading()
        compositeDisposable.add(servicesApi.translate(
            AES256Cipher.encryptRequest(mutableMapOf("contact_id" to contactId, "locale" to locale)))
            .compose(schedulerProvider.ioToMainSingleScheduler())
            .subscribe({ response: TranslateResponse ->
                if (checkStatus(response)) return@subscribe
                val names: MutableList<Name> =
                    response.data!!.names!!
                // Keeps only entries whose name is not blank after trimming and is not exactly two
                // quote characters. The !! requires every name to be non-null. Example: names "b",
                // " ", "a" and "\"\"" leave "b" and "a".
                val nonBlankNames =
                    names.filter { entry -> !(entry.name!!.trim().isEmpty() || entry.name == "\n" || entry.name == "\"\"") }

                // Sorts in descending natural String order, which compares character codes. For
                // example, "a", "b" and "B" come out as "b", "a", "B".
                navigator.showTranslatedNames(nonBlankNames.sortedByDescending { it.name })
            }
            ) { throwable ->
                try {
                    // A throwable that is not an HttpException skips the parsing and goes straight
                    // to handleError.
                    if (throwable is HttpException) {
                        val errorBody = throwable.response()?.errorBody()
                        // The not-enough-points check parses the error body as Model, while the
                        // adding errors use SearchResponseError. An empty body leads to the
                        // NullPointerException catch below, a body that is no JSON to the
                        // JsonSyntaxException catch.
                        val error = Gson().fromJson(
                            errorBody?.string(),  // type of the response model
                            Model::class.java
                        )
                        if (error.code != null && error.msg != null) {
                            // Example: a 403 body with any msg shows the consumed-points text and
                            // returns without calling handleError. A 403 with a null msg, or any
                            // other code, falls through to handleError.
                            if (error.code == RESPONSE_CODE_NOT_ENOUGH_POINTS) {
                                val pointsError =
                                    BaseApplication.getInstance()!!
                                        .getString(R.string.text_consumed_translate_points)
                                navigator.showErrorNotEnoughPoints(pointsError)
                                return@subscribe
                            }
                        }
                    }
                    handleError(throwable)
                } catch (e: NullPointerException) {
                    if (throwable != null) {
                        handleError(throwable)
                    }
                } catch (e: JsonSyntaxException) {
                    handleError(throwable)
                }
            })
    }

    /**
     * These are server error codes compared with the code parsed from HTTP error bodies:
     * handleAddingError checks 422, and the translate error handler checks 403.
     */
    companion object {
        const val REACHED_TO_MAXIMUM_NAME_OR_EMAIL = 422
        const val RESPONSE_CODE_NOT_ENOUGH_POINTS = 403
    }
}
