package com.hello.callerid.ui.termsAndConditions

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.setVisibility
import com.hello.callerid.databinding.ActivityTermsAndConditionsBinding
import com.hello.callerid.ui.socialLogin.SocialLoginActivity

/**
 * The terms and conditions (their text is in the layout). On the first launch (opened from the
 * splash or AcceptPolicyActivity) they wait to be accepted or declined.
 */
class TermsAndConditionsActivity :
    BaseActivity<ActivityTermsAndConditionsBinding>(ActivityTermsAndConditionsBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.lnAgreeTerms.setVisibility(pref.isFirstTimeOpenApp)
        binding.btnAccept.setOnClickListener(TermsClickListener(this, 0))
        binding.btnCancel.setOnClickListener(TermsClickListener(this, 1))
    }

    companion object {
        /** As AcceptPolicyActivity's accept: the first launch is over, the log-in is next. */
        @JvmStatic
        fun onAcceptClick(activity: TermsAndConditionsActivity, view: View) {
            activity.pref.setFirstTimeOpenApp(false)
            activity.startActivity(Intent(activity, SocialLoginActivity::class.java))
            activity.finishAffinity()
        }

        /** Leaves the terms unaccepted. */
        @JvmStatic
        fun onDeclineClick(activity: TermsAndConditionsActivity, view: View) = activity.finish()
    }
}
