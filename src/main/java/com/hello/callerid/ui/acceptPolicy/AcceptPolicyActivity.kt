/*
 * Wires the privacy, terms and accept views to one click handler, this activity, which picks the
 * action by view id. The two links open their screens on top and leave this one in place. Accept
 * writes a preference flag before moving on.
 */
package com.hello.callerid.ui.acceptPolicy

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityAcceptPolicyBinding
import com.hello.callerid.ui.privacyPolicy.PrivacyPolicyActivity
import com.hello.callerid.ui.socialLogin.SocialLoginActivity
import com.hello.callerid.ui.termsAndConditions.TermsAndConditionsActivity

/**
 * First launch, after the language is chosen: accepting the privacy policy and the terms ends the
 * first launch and goes on to the log-in.
 */
class AcceptPolicyActivity : BaseActivity<ActivityAcceptPolicyBinding>(ActivityAcceptPolicyBinding::inflate),
    View.OnClickListener {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvTerms.setOnClickListener(this)
        binding.btnAccept.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view, or a view with any other id, matches no branch, so the click is ignored.
        when (v?.id) {
            binding.tvPrivacy.id -> startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            binding.tvTerms.id -> startActivity(Intent(this, TermsAndConditionsActivity::class.java))
            binding.btnAccept.id -> {
                // The flag is written before leaving. finish removes this screen, so Back from the
                // log-in screen does not return here.
                pref.setFirstTimeOpenApp(false)
                startActivity(Intent(this, SocialLoginActivity::class.java))
                finish()
            }
        }
    }
}
