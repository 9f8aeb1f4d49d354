/*
 * Declares the server's endpoints for Retrofit; each method returns an RxJava Single that emits
 * one parsed response or an error, and the request is made when the Single is subscribed. Form
 * endpoints take the already encrypted string as their one field, multipart ones take ready-made
 * parts, and a few post with no parameters at all. @JvmSuppressWildcards stops Kotlin from turning
 * the part maps' value type into a wildcard, which Retrofit would refuse.
 */
package com.hello.callerid.data.remote.api

import com.hello.callerid.data.remote.models.response.BusinessTypesResponse
import com.hello.callerid.data.remote.models.response.ContactDetailsResponse
import com.hello.callerid.data.remote.models.response.LoginResponse
import com.hello.callerid.data.remote.models.response.HistoryResponse
import com.hello.callerid.data.remote.models.response.Model
import com.hello.callerid.data.remote.models.response.NotificationsResponse
import com.hello.callerid.data.remote.models.response.PurchaseResponse
import com.hello.callerid.data.remote.models.response.ProfessionsResponse
import com.hello.callerid.data.remote.models.response.SearchResponse
import com.hello.callerid.data.remote.models.response.SubscriptionsResponse
import com.hello.callerid.data.remote.models.response.TranslateResponse
import com.hello.callerid.data.remote.models.response.TruthMessagesResponse
import com.hello.callerid.data.remote.models.response.UserResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * The app's server. Every request's parameters travel AES-encrypted in one "payload" form field
 * (or multipart part), made by AES256Cipher.encryptRequest; the base URL is PrefsManager.baseApiUrl.
 */
@JvmSuppressWildcards
interface ServicesApi {

    @FormUrlEncoded
    @POST("api/search/name")
    fun searchByName(@Field("payload") payload: String): Single<SearchResponse>

    @FormUrlEncoded
    @POST("api/search/number")
    fun searchByNumber(@Field("payload") payload: String): Single<SearchResponse>

    @FormUrlEncoded
    @POST("api/search/email")
    fun searchByEmail(@Field("payload") payload: String): Single<SearchResponse>

    /**
     * The reply's data is nullable, so a details answer can arrive without a contact.
     */
    @FormUrlEncoded
    @POST("api/contacts/details")
    fun getContactDetails(@Field("payload") payload: String): Single<ContactDetailsResponse>

    /**
     * Adding names and e-mails and marking spam or not spam all answer with the bare Model, so
     * only a reply's common fields are read.
     */
    @FormUrlEncoded
    @POST("api/contacts/names")
    fun addName(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/contacts/emails")
    fun addEmail(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/contacts/spam")
    fun reportContactAsSpam(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/contacts/not-spam")
    fun addNotSpam(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/contacts/translate")
    fun translate(@Field("payload") payload: String): Single<TranslateResponse>

    /**
     * Records a search; getHistory, deleteHistory and clearHistory read and remove these entries.
     */
    @FormUrlEncoded
    @POST("api/history")
    fun addToHistory(@Field("payload") payload: String): Single<Model>

    /**
     * Same path as updateUserProfileWithImage: this one sends only the part map, the other adds
     * one file part.
     */
    @Multipart
    @POST("api/user/profile")
    fun updateUserProfile(@PartMap parts: Map<String, RequestBody>): Single<UserResponse>

    @Multipart
    @POST("api/user/profile")
    fun updateUserProfileWithImage(
        @PartMap parts: Map<String, RequestBody>,
        @Part image: MultipartBody.Part
    ): Single<UserResponse>

    /**
     * Takes no arguments and sends no payload field.
     */
    @POST("api/user/personal")
    fun switchToPersonalAccount(): Single<UserResponse>

    /**
     * The list of truth messages; deleteMessage and setSeenMessages act on entries named inside
     * their payloads.
     */
    @FormUrlEncoded
    @POST("api/messages")
    fun getTruthMessages(@Field("payload") payload: String): Single<TruthMessagesResponse>

    @FormUrlEncoded
    @POST("api/messages/delete")
    fun deleteMessage(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/messages/seen")
    fun setSeenMessages(@Field("payload") payload: String): Single<Model>

    @POST("api/messages/receiving")
    fun toggleReceivingMessage(): Single<Model>

    /**
     * The auth calls all answer with LoginResponse, whose data either opens a session with token
     * and user or says whether the e-mail exists and how its account logs in.
     */
    @FormUrlEncoded
    @POST("api/auth/check-email")
    fun checkEmail(@Field("payload") payload: String): Single<LoginResponse>

    @FormUrlEncoded
    @POST("api/auth/google")
    fun loginViaGmail(@Field("payload") payload: String): Single<LoginResponse>

    @FormUrlEncoded
    @POST("api/auth/facebook")
    fun loginViaFacebook(@Field("payload") payload: String): Single<LoginResponse>

    @FormUrlEncoded
    @POST("api/auth/login")
    fun login(@Field("payload") payload: String): Single<LoginResponse>

    @FormUrlEncoded
    @POST("api/auth/register")
    fun register(@Field("payload") payload: String): Single<LoginResponse>

    /**
     * Answers with the bare Model, not a session.
     */
    @FormUrlEncoded
    @POST("api/auth/forget-password")
    fun forgetPassword(@Field("payload") payload: String): Single<Model>
    /** The signed-in user as the server now has it (counters, premium, offer banner). */
    @POST("api/user")
    fun syncUserInfo(): Single<UserResponse>

    /**
     * Returns days of searches, each entry with its own id, the id a history entry is deleted by.
     */
    @FormUrlEncoded
    @POST("api/history/list")
    fun getHistory(@Field("payload") payload: String): Single<HistoryResponse>

    @FormUrlEncoded
    @POST("api/history/delete")
    fun deleteHistory(@Field("payload") payload: String): Single<Model>

    /**
     * Removes the whole history without a payload.
     */
    @POST("api/history/clear")
    fun clearHistory(): Single<Model>

    /** Gives the server the names the user saved for numbers in the phone book. */
    @FormUrlEncoded
    @POST("api/contacts/tag")
    fun tagContacts(@Field("payload") payload: String): Single<Model>
    /**
     * Lists the plans; purchase sends the chosen one in its payload, and restore sends nothing.
     */
    @POST("api/subscriptions")
    fun getSubscriptions(): Single<SubscriptionsResponse>

    @FormUrlEncoded
    @POST("api/subscriptions/purchase")
    fun purchase(@Field("payload") payload: String): Single<PurchaseResponse>

    @POST("api/subscriptions/restore")
    fun restore(): Single<PurchaseResponse>

    /**
     * Hiding a number, marking spam by id and suggesting a name all answer with the bare Model.
     */
    @FormUrlEncoded
    @POST("api/contacts/hide")
    fun hideNumber(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/contacts/spam/id")
    fun addToSpam(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/contacts/names/suggest")
    fun suggestName(@Field("payload") payload: String): Single<Model>
    /**
     * Same path as requestBusinessAccountWithImage: the part map alone here, the map plus one file
     * part there.
     */
    @Multipart
    @POST("api/user/business")
    fun requestBusinessAccount(@PartMap parts: Map<String, RequestBody>): Single<UserResponse>

    @Multipart
    @POST("api/user/business")
    fun requestBusinessAccountWithImage(
        @PartMap parts: Map<String, RequestBody>,
        @Part image: MultipartBody.Part
    ): Single<UserResponse>

    /**
     * The choices the business form offers, each with the id the request refers to.
     */
    @POST("api/business-types")
    fun getBusinessTypes(): Single<BusinessTypesResponse>

    @POST("api/professions")
    fun getProfessions(): Single<ProfessionsResponse>

    // settings: log-out, account deletion, password
    @POST("api/auth/logout")
    fun logout(): Single<Model>

    /**
     * Takes no arguments and answers with the bare Model.
     */
    @POST("api/user/deactivate")
    fun deactivate(): Single<Model>

    /**
     * The passwords travel inside the encrypted payload.
     */
    @FormUrlEncoded
    @POST("api/user/password")
    fun changePassword(@Field("payload") payload: String): Single<Model>
    /** The server e-mails the signed-in user a code that verifies the address. */
    @POST("api/user/email/send-code")
    fun sendEmailVerificationCode(): Single<Model>

    /** The e-mailed code ("code"); the user comes back with emailVerifiedAt set. */
    @FormUrlEncoded
    @POST("api/user/email/verify")
    fun verifyEmail(@Field("payload") payload: String): Single<UserResponse>

    // notifications, sending truth messages
    @FormUrlEncoded
    @POST("api/notifications")
    fun getNotifications(@Field("payload") payload: String): Single<NotificationsResponse>

    /**
     * Deleting and marking seen name the notification inside the payload, while clearing all needs
     * none.
     */
    @FormUrlEncoded
    @POST("api/notifications/delete")
    fun deleteNotification(@Field("payload") payload: String): Single<Model>

    @FormUrlEncoded
    @POST("api/notifications/seen")
    fun setSeenNotification(@Field("payload") payload: String): Single<Model>

    @POST("api/notifications/clear")
    fun clearAllNotifications(): Single<Model>

    /**
     * The message and its recipient travel inside the encrypted payload.
     */
    @FormUrlEncoded
    @POST("api/messages/send")
    fun sendTruthMessage(@Field("payload") payload: String): Single<Model>
}
