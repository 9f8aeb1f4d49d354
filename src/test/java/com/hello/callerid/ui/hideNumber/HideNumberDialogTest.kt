/*
 * Robolectric test of HideNumberDialog's manual blocking path, opened as the blocked-numbers page
 * opens it. The BlockList shadow replaces BaseDialogFragment.blockNumber and records each phone it
 * receives in a shared list. The test also counts BlockNumberListener calls, so every submit can
 * be checked for both blocking and notifying.
 */
package com.hello.callerid.ui.hideNumber

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * BaseDialogFragment's package is instrumented so the BlockList shadow can take over its method.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HideNumberDialogTest.BlockList::class], instrumentedPackages = ["com.hello.callerid.application.base.ui"])
class HideNumberDialogTest {

    /** The device's block list is an ObjectBox store (JVM library for x86_64 only): here, the numbers given to it. */
    @Implements(BaseDialogFragment::class)
    class BlockList {
        @Implementation
        fun blockNumber(name: String, phone: String, photo: String?, photoUrl: String?, showToast: Boolean) {
            blocked.add(phone)
        }

        companion object {
            /**
             * Held in the companion object, so it is shared across instances and never cleared
             * between tests.
             */
            val blocked = mutableListOf<String>()
        }
    }

    @Test
    fun aTypedNumberIsBlockedAndAnEmptyOrInvalidOneIsNot() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Counts onNumberBlocked calls to the listener.
        var told = 0
        // as the Blocked page's "Block a number" opens it
        val dialog = HideNumberDialog.newInstanceBlockNumber(true, true, null, null, null)
            .setBlockNumberListener(object : HideNumberDialog.BlockNumberListener {
                override fun onNumberBlocked(position: Int, blocked: Boolean) {
                    told++
                }
            })
        dialog.show(activity.supportFragmentManager, "HideNumberDialog")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE to View.VISIBLE, dialog.binding.ccp.visibility to dialog.binding.etPhone.visibility)
        // An empty field, then a three-digit number, are both submitted. The second shows the
        // invalid-number error, and neither blocks nor notifies.
        dialog.binding.btnSubmit.performClick()
        dialog.binding.etPhone.setText("555")
        dialog.binding.btnSubmit.performClick()
        assertEquals(activity.getString(R.string.error_invalid_phone_number), dialog.binding.etPhone.error)
        assertEquals(listOf<String>() to 0, BlockList.blocked to told)

        // With the US selected, the typed national number is blocked in formatted international
        // form and the listener is told once.
        dialog.binding.ccp.setCountryForNameCode("US")
        dialog.binding.etPhone.setText("201 555 0123")
        dialog.binding.btnSubmit.performClick()
        assertEquals(listOf("+1 201-555-0123") to 1, BlockList.blocked to told)
    }
}
