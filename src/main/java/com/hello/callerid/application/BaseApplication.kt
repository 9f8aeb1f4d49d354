package com.hello.callerid.application

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.androidnetworking.AndroidNetworking
import com.hello.callerid.application.helpers.Const
import com.hello.callerid.application.di.appModule
import com.hello.callerid.application.di.networkModule
import com.hello.callerid.application.di.viewModelModule
import com.hello.callerid.data.MyObjectBox
import com.onesignal.OneSignal
import io.objectbox.BoxStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.unloadKoinModules

class BaseApplication : Application() {

    /** The device's store of blocked numbers and favourites, opened on first use. */
    val boxStore: BoxStore by lazy { MyObjectBox.builder().androidContext(this).build() }

    private var networkModule = networkModule()

    // set when the process makes the application, before the manifest's receivers are made
    init {
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        AndroidNetworking.initialize(applicationContext)
        OneSignal.initWithContext(this, Const.ONESIGNAL_APP_ID)
        // a new Application in a running process (as in tests) replaces the Koin of the old one
        stopKoin()
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModule, networkModule, viewModelModule)
        }
    }

    /** Rebuilds the server's client, so that a new base URL takes effect. */
    fun restartKoinToRefreshNetworkModule() {
        unloadKoinModules(networkModule)
        networkModule = networkModule()
        loadKoinModules(networkModule)
    }

    /** Tells the screens listening for [action] (LocalBroadcastManager). */
    fun sendEvent(action: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action))
    }

    companion object {
        private lateinit var app: BaseApplication

        val instance: BaseApplication
            @JvmName("instanceRef") get() = app

        @JvmStatic
        fun getInstance(): BaseApplication = app
    }
}
