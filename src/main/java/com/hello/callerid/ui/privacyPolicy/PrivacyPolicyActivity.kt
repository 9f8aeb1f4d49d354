package com.hello.callerid.ui.privacyPolicy

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityPrivacyPolicyBinding

/** The privacy policy (its text is in the layout). */
class PrivacyPolicyActivity : BaseActivity<ActivityPrivacyPolicyBinding>(ActivityPrivacyPolicyBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }
}
