/*
 * Runs the truth-messages screen through its navigator. It loads received or sent messages 20 per
 * page, deletes one message, marks all messages as seen and toggles receiving. Each request body
 * is a map passed through AES256Cipher.encryptRequest and run with ioToMainSingleScheduler. Each
 * subscription is added to the inherited compositeDisposable so the base class can dispose it.
 * Page 1 and later pages choose different loading and display calls. Failed page loads go to
 * handleLoadingMoreError, which picks the text to show from the error's type.
 */
package com.hello.callerid.ui.truth

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.hello.callerid.R
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.application.base.mvvm.BaseViewModel
import com.hello.callerid.application.helpers.encryption.AES256Cipher
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.data.remote.models.response.Model
import io.reactivex.disposables.CompositeDisposable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class TruthMessagesViewModel<V : TruthMessageNavigator>(
    dataManager: DataManager,
    servicesApi: ServicesApi,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BaseViewModel<V>(
    dataManager,
    servicesApi,
    schedulerProvider,
    compositeDisposable
) {
    /**
     * Sends no body, and both the success and error handlers are empty, so the navigator is never
     * told the result.
     */
    fun toggleReceivingMessage() {
        compositeDisposable.add(
            servicesApi.toggleReceivingMessage()
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ }) { }
        )
    }

    /**
     * Page 1 shows the full loader and replaces the list. Any other page, for example 3, shows the
     * loading-more indicator and asks for the next 20 items to append. Errors on every page, page
     * 1 included, go through handleLoadingMoreError.
     */
    fun getReceivedMessage(page: Int) {
        if (page == 1) navigator.showLoading() else navigator.showLoadingMore()
        compositeDisposable.add(
            servicesApi.getTruthMessages(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "type" to "receiving",
                        "length" to 20,
                        "page" to page
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(
                    { model: SuccessModel ->
                        val messages: List<Message> = model.data
                        // The first page and later pages go to different navigator calls.
                        if (page == 1) navigator.showMessagesFirstPage(messages) else navigator.showMessagesNextPage(messages)
                    }
                ) { throwable: Throwable ->
                    handleLoadingMoreError(throwable)
                }
        )
    }

    /**
     * Same request and paging as getReceivedMessage except the type is "sending", so changes to
     * one usually belong in both.
     */
    fun getSentMessage(page: Int) {
        if (page == 1) navigator.showLoading() else navigator.showLoadingMore()
        compositeDisposable.add(
            servicesApi.getTruthMessages(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "type" to "sending",
                        "length" to 20,
                        "page" to page
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(
                    { model: SuccessModel ->
                        val messages: List<Message> = model.data
                        if (page == 1) navigator.showMessagesFirstPage(messages) else navigator.showMessagesNextPage(messages)
                    }
                ) { throwable: Throwable ->
                    handleLoadingMoreError(throwable)
                }
        )
    }

    /**
     * The id selects the message on the server, and "all" set to false limits the delete to that
     * one. The position is only handed back to the navigator so the UI can remove that row. Errors
     * use the base handleError, not the loading-more path.
     */
    fun deleteMessage(id: Int, position: Int) {
        compositeDisposable.add(
            servicesApi.deleteMessage(
                AES256Cipher.encryptRequest(
                    mutableMapOf(
                        "id" to id,
                        "all" to false
                    )
                )
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe(
                    { model: Model ->
                        navigator.showSuccessDeleteMessage(position)
                        // Shows the server's own text for the delete after the row has been
                        // removed.
                        navigator.showMessage(model.msg)
                    }
                ) { handleError(it) }
        )
    }

    /**
     * Sets "all" to true, so this marks every message rather than one, and ignores both the result
     * and any error.
     */
    fun setSeenMessages() {
        compositeDisposable.add(
            servicesApi.setSeenMessages(
                AES256Cipher.encryptRequest(mutableMapOf("all" to true))
            )
                .compose(schedulerProvider.ioToMainSingleScheduler())
                .subscribe({ model: Model? -> }) { throwable: Throwable? -> }
        )
    }

    // Shows the server's error message (or a fallback text) for a failed page load.
    private fun handleLoadingMoreError(error: Throwable) {
        // Everything sits inside this try so that an exception while reading the error body still
        // ends in the catch below, which shows the error's own message.
        try {
            val message: String
            if (error is HttpException) {
                val response: Response<*>? = error.response()
                val body: ResponseBody? = response?.errorBody()
                // An HTTP failure with no error body is shown as the no-network text.
                if (body == null) {
                    message = BaseApplication.instance.getString(R.string.text_no_network_found)
                } else {
                    // The body is read once here and the same text is reused as the fallback when
                    // it cannot be parsed.
                    val errorText = body.string()
                    val model: Model? = try {
                        Gson().fromJson(errorText, Model::class.java)
                    } catch (e: JsonIOException) {
                        // When the body is not valid JSON, the raw text is shown as-is, and the
                        // return skips the shared call at the end.
                        navigator.showLoadingMoreError(errorText)
                        return
                    } catch (e: JsonSyntaxException) {
                        navigator.showLoadingMoreError(errorText)
                        return
                    }
                    // Falls back to the no-network text when Gson gives no model or the model has
                    // no msg.
                    message = model?.msg
                        ?: BaseApplication.instance.getString(R.string.text_no_network_found)
                }
            } else if (error is UnknownHostException) {
                // Unlike the HTTP branch, network-level failures are also passed to
                // sendBlockNetworkEvent.
                sendBlockNetworkEvent(error)
                message = BaseApplication.instance.getString(R.string.text_no_network_found)
            } else if (error is SocketTimeoutException) {
                sendBlockNetworkEvent(error)
                // Timeouts use showError2 instead of the loading-more error, and the return keeps
                // the final showLoadingMoreError from also running.
                navigator.showError2(
                    BaseApplication.instance.getString(R.string.text_no_network_found)
                )
                return
            } else {
                sendBlockNetworkEvent(error)
                // Any other error shows its own message, or the no-network text if it has none.
                message = error.message
                    ?: BaseApplication.instance.getString(R.string.text_no_network_found)
            }
            // This is the single display call for each branch above that sets message without
            // returning.
            navigator.showLoadingMoreError(message)
        } catch (e: Exception) {
            sendBlockNetworkEvent(error)
            navigator.showLoadingMoreError(
                error.message
                    ?: BaseApplication.instance.getString(R.string.text_no_network_found)
            )
        }
    }
}
