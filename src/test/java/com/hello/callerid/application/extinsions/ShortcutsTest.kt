package com.hello.callerid.application.extinsions

import androidx.core.content.pm.ShortcutManagerCompat
import com.hello.callerid.ui.home.HomeActivity
import com.hello.callerid.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {

    @Test
    fun theLauncherOffersSearchAndDialOnlyWhileLoggedIn() {
        val app = RuntimeEnvironment.getApplication()
        setShortCuts(app, true)
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app).associateBy { it.id }
        assertEquals(SearchActivity::class.java.name, shortcuts["search"]!!.intent.component!!.className)
        assertTrue(shortcuts["dial"]!!.intent.getBooleanExtra(HomeActivity.BUNDLE_AUTO_SELECT_DIAL, false))

        app.setShortCuts(false)
        assertEquals(0, ShortcutManagerCompat.getDynamicShortcuts(app).size)
    }
}
