/*
 * Checks that ContactsFragment copes with a load that runs only after the fragment has been
 * removed. IO tasks are queued rather than run, and the fragment is added and removed
 * synchronously with commitNow. The queued work then runs and the main looper is idled. The test
 * passes only if nothing reaches RxJava's global error handler.
 */
package com.hello.callerid.ui.home.fragments.contacts

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun aLoadThatStartsAfterTheScreenIsGoneIsLeftQuietly() {
        val queued = mutableListOf<Runnable>()
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { queued.add(it) } }
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ContactsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()

        // The load starts only here, after the fragment is already detached.
        queued.forEach { it.run() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Throwable>(), errors)
    }
}
