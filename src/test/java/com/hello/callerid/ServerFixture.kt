package com.hello.callerid

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hello.callerid.application.BaseApplication
import com.hello.callerid.data.local.prefs.PrefsManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The server stand-in started with a test's data and the app pointed at it (base URL, the user's
 * token, Koin's network module rebuilt). Requests run on one I/O thread, so they reach the server
 * in the order they are made.
 */
class ServerFixture(data: String, token: String) {
    val server: StubServer = StubServer(data).start(0)
    val pref: PrefsManager = GlobalContext.get().get()
    private val io = Executors.newSingleThreadExecutor()

    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        pointAt(server.baseUrl)
        pref.userToken = token
    }

    /** The app's base URL, also as Remote Config's `active_domain` (the splash and home store it). */
    fun pointAt(baseUrl: String) {
        pref.baseApiUrl = baseUrl
        FirebaseRemoteConfigSettings.setServerValue("active_domain", baseUrl)
        BaseApplication.instance.restartKoinToRefreshNetworkModule()
    }

    /** A view model as Koin makes it (the test attaches its navigator). */
    inline fun <reified T : Any> viewModel(): T = GlobalContext.get().get()

    fun close() {
        server.stop()
        FirebaseRemoteConfigSettings.setServerValue("active_domain", null)
        RxJavaPlugins.reset()
        io.shutdown()
    }
}

/** A navigator of type N that records what it is told (method name and arguments). */
class Recorder<N : Any>(type: Class<N>) {
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val navigator = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        calls.add(method.name to args.orEmpty().toList())
        null
    } as N

    /** Runs the main looper (where results arrive) until the navigator is told [name]; its arguments. */
    fun await(name: String): List<Any?> {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            calls.firstOrNull { it.first == name }?.let { calls.remove(it); return it.second }
            check(System.currentTimeMillis() < end) { "the navigator was not told $name, only $calls" }
            Thread.sleep(10)
        }
    }
}

inline fun <reified N : Any> recorder() = Recorder(N::class.java)

/** Runs the main looper, its clock moving on (frames, delayed posts), until [done]; [what] names it. */
fun idleUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "$what did not come" }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** The positions of the rows that [list]'s adapter tells it are removed from now on, one per row. */
fun removedRows(list: RecyclerView): () -> List<Int> {
    val removed = mutableListOf<Int>()
    list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            removed += positionStart until positionStart + itemCount
        }
    })
    return { removed }
}
