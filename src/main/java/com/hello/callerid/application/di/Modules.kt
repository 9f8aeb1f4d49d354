/*
 * Declares the Koin graph that BaseApplication.onCreate starts. appModule holds the shared
 * preferences, data manager, event helper and schedulers. networkModule builds an OkHttp client, a
 * Retrofit client on top of it and the ServicesApi. viewModelModule builds each screen's view
 * model from four dependencies taken from the other two modules. networkModule is a function
 * rather than a value, so each call gives a new module whose singletons are made again when it is
 * reloaded. The interceptor reads preferences on every request, but the base URL is read only when
 * Retrofit is created.
 */
package com.hello.callerid.application.di

import com.hello.callerid.application.base.mvvm.MvvmNavigator
import com.hello.callerid.application.helpers.events.CustomEvent
import com.hello.callerid.application.helpers.rx.AppSchedulerProvider
import com.hello.callerid.application.helpers.rx.SchedulerProvider
import com.hello.callerid.data.DataManager
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.data.remote.api.ServicesApi
import com.hello.callerid.ui.contactCallHistory.CallHistoryNavigator
import com.hello.callerid.ui.contactCallHistory.CallHistoryViewModel
import com.hello.callerid.ui.callerId.CallerIDNavigator
import com.hello.callerid.ui.callerId.CallerIDViewModel
import com.hello.callerid.ui.contactDetails.ContactDetailsViewModel
import com.hello.callerid.ui.contactDetails.items.ContactDetailsNavigator
import com.hello.callerid.ui.businessAccount.BusinessAccountNavigator
import com.hello.callerid.ui.businessAccount.BusinessAccountViewModel
import com.hello.callerid.ui.businessTypes.BusinessTypesNavigator
import com.hello.callerid.ui.businessTypes.BusinessTypesViewModel
import com.hello.callerid.ui.editProfile.EditProfileNavigator
import com.hello.callerid.ui.emailLogin.EmailLoginNavigator
import com.hello.callerid.ui.emailLogin.EmailLoginViewModel
import com.hello.callerid.ui.editProfile.EditProfileViewModel
import com.hello.callerid.ui.home.fragments.history.HistoryNavigator
import com.hello.callerid.ui.home.fragments.history.HistoryViewModel
import com.hello.callerid.ui.home.fragments.search.SearchHomeNavigator
import com.hello.callerid.ui.home.fragments.search.SearchHomeViewModel
import com.hello.callerid.ui.home.fragments.premium.PremiumNavigator
import com.hello.callerid.ui.home.fragments.premium.PremiumViewModel
import com.hello.callerid.ui.otp.OtpNavigator
import com.hello.callerid.ui.otp.OtpViewModel
import com.hello.callerid.ui.profissions.ProfessionsNavigator
import com.hello.callerid.ui.profissions.ProfessionsViewModel
import com.hello.callerid.ui.search.SearchNavigator
import com.hello.callerid.ui.search.SearchViewModel
import com.hello.callerid.ui.search.dialogs.action.ActionNavigator
import com.hello.callerid.ui.search.dialogs.action.ActionViewModel
import com.hello.callerid.ui.signup.SignUpNavigator
import com.hello.callerid.ui.signup.SignUpViewModel
import com.hello.callerid.ui.socialLogin.SocialLoginNavigator
import com.hello.callerid.ui.socialLogin.SocialLoginViewModel
import com.hello.callerid.ui.tagging.QuickTaggingViewModel
import com.hello.callerid.ui.suggest.SuggestViewModel
import com.hello.callerid.ui.truth.TruthMessageNavigator
import com.hello.callerid.ui.truth.TruthMessagesViewModel
import com.hello.callerid.ui.home.fragments.settings.SettingsNavigator
import com.hello.callerid.ui.home.fragments.settings.SettingsViewModel
import com.hello.callerid.ui.verifyEmail.VerifyEmailNavigator
import com.hello.callerid.ui.verifyEmail.VerifyEmailViewModel
import com.hello.callerid.ui.notifications.NotificationsNavigator
import com.hello.callerid.ui.notifications.NotificationsViewModel
import com.hello.callerid.ui.sendTruthMessage.SendTruthMessageNavigator
import com.hello.callerid.ui.sendTruthMessage.SendTruthMessageViewModel
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    // Every other singleton here and in networkModule reaches the preferences through this one
    // instance.
    single { PrefsManager(androidContext()) }
    single { DataManager(get()) }
    single { CustomEvent(androidContext()) }
    // This is bound to the SchedulerProvider interface, so the view models ask for the interface
    // and not the concrete class.
    single<SchedulerProvider> { AppSchedulerProvider() }
    // This is a factory, not a single: each view model gets its own CompositeDisposable, so
    // clearing one in onCleared does not cancel another screen's subscriptions.
    factory { CompositeDisposable() }
}

/**
 * The server's API at PrefsManager.baseApiUrl; every request carries the app's language and,
 * once signed in, the user's token. Built anew by BaseApplication.restartKoinToRefreshNetworkModule.
 */
fun networkModule() = module {
    // There is one client for each loaded networkModule; restartKoinToRefreshNetworkModule unloads
    // it and a new one is built.
    single {
        val pref = get<PrefsManager>()
        // The language and the token are read on each request, so a sign-in, sign-out or language
        // change takes effect without rebuilding the client.
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("Accept-Language", pref.getCurrentLanguage())
            // An empty token sends no Authorization header at all, as before sign-in. Otherwise
            // the header is "Bearer " followed by the token.
            if (pref.userToken.isNotEmpty()) request.header("Authorization", "Bearer ${pref.userToken}")
            chain.proceed(request.build())
        }.build()
    }
    single {
        // baseApiUrl is read only once, here, so a new value takes effect only after the module is
        // rebuilt. Retrofit's baseUrl throws IllegalArgumentException if the string is not a valid
        // HTTP URL or if its path does not end in "/".
        Retrofit.Builder()
            .baseUrl(get<PrefsManager>().baseApiUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    // This is the ServicesApi proxy that the view models receive through get().
    single { get<Retrofit>().create(ServicesApi::class.java) }
}

val viewModelModule = module {
    // Koin resolves each get() from the constructor's parameter type. Its viewModel scope keeps
    // one instance for each requesting screen's ViewModelStore.
    viewModel { SearchViewModel<SearchNavigator>(get(), get(), get(), get()) }
    viewModel { EditProfileViewModel<EditProfileNavigator>(get(), get(), get(), get()) }
    viewModel { SignUpViewModel<SignUpNavigator>(get(), get(), get(), get()) }
    viewModel { TruthMessagesViewModel<TruthMessageNavigator>(get(), get(), get(), get()) }
    viewModel { OtpViewModel<OtpNavigator>(get(), get(), get(), get()) }
    viewModel { SocialLoginViewModel<SocialLoginNavigator>(get(), get(), get(), get()) }
    viewModel { EmailLoginViewModel<EmailLoginNavigator>(get(), get(), get(), get()) }
    viewModel { SearchHomeViewModel<SearchHomeNavigator>(get(), get(), get(), get()) }
    viewModel { HistoryViewModel<HistoryNavigator>(get(), get(), get(), get()) }
    // QuickTagging and Suggest take the plain MvvmNavigator as their type argument, so their
    // screens need only the base navigator methods.
    viewModel { QuickTaggingViewModel<MvvmNavigator>(get(), get(), get(), get()) }
    viewModel { CallHistoryViewModel<CallHistoryNavigator>(get(), get(), get(), get()) }
    viewModel { PremiumViewModel<PremiumNavigator>(get(), get(), get(), get()) }
    viewModel { ActionViewModel<ActionNavigator>(get(), get(), get(), get()) }
    viewModel { SuggestViewModel<MvvmNavigator>(get(), get(), get(), get()) }
    viewModel { ContactDetailsViewModel<ContactDetailsNavigator>(get(), get(), get(), get()) }
    viewModel { CallerIDViewModel<CallerIDNavigator>(get(), get(), get(), get()) }
    viewModel { BusinessAccountViewModel<BusinessAccountNavigator>(get(), get(), get(), get()) }
    viewModel { ProfessionsViewModel<ProfessionsNavigator>(get(), get(), get(), get()) }
    viewModel { BusinessTypesViewModel<BusinessTypesNavigator>(get(), get(), get(), get()) }
    viewModel { SettingsViewModel<SettingsNavigator>(get(), get(), get(), get()) }
    viewModel { VerifyEmailViewModel<VerifyEmailNavigator>(get(), get(), get(), get()) }
    viewModel { NotificationsViewModel<NotificationsNavigator>(get(), get(), get(), get()) }
    viewModel { SendTruthMessageViewModel<SendTruthMessageNavigator>(get(), get(), get(), get()) }
}
