/*
 * Opens the terms screen from the policy screen and checks both answers. Cancelling only closes
 * the screen and leaves the first-open flag set; accepting clears the flag and moves on to the
 * social log-in. terms() builds a new TermsAndConditionsActivity from the same recorded intent
 * each time, so each answer is given on its own instance.
 */
package com.hello.callerid.ui.termsAndConditions

import android.view.View
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.acceptPolicy.AcceptPolicyActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsActivityTest {

    @Test
    fun theTermsOpenedFromThePoliciesAreDeclinedThenAccepted() {
        val pref: PrefsManager = GlobalContext.get().get()
        val policies = Robolectric.buildActivity(AcceptPolicyActivity::class.java).setup().get()
        policies.binding.tvTerms.performClick()
        val opened = shadowOf(policies).nextStartedActivity
        fun terms() = Robolectric.buildActivity(TermsAndConditionsActivity::class.java, opened).setup().get()

        val declined = terms()
        // Opened this way, the agreement section is visible, so both buttons can be used.
        assertEquals(View.VISIBLE, declined.binding.lnAgreeTerms.visibility)
        declined.binding.btnCancel.performClick()
        // After a cancel, the screen is finishing and the first-open flag is still set.
        assertTrue(declined.isFinishing && pref.isFirstTimeOpenApp)

        val accepted = terms()
        accepted.binding.btnAccept.performClick()
        assertFalse(pref.isFirstTimeOpenApp)
        assertEquals(SocialLoginActivity::class.java.name, shadowOf(accepted).nextStartedActivity.component?.className)
    }
}
