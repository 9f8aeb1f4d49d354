package com.hello.callerid.ui.verifyEmail

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityIntroBinding

/** Where the e-mail address of the account is verified. */
class VerifyEmailActivity : BaseActivity<ActivityIntroBinding>(ActivityIntroBinding::inflate) {
    override fun bindView(savedInstanceState: Bundle?) {}
}
