package com.hello.callerid.ui.termsAndConditions

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityTermsAndConditionsBinding

/** The terms and conditions (their text is in the layout). */
class TermsAndConditionsActivity :
    BaseActivity<ActivityTermsAndConditionsBinding>(ActivityTermsAndConditionsBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }
}
