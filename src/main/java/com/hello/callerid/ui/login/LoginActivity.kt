package com.hello.callerid.ui.login

import android.os.Bundle
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.databinding.ActivityLoginBinding

/** Nothing opens this screen; BaseActivity only checks for it (the screens that look for updates). */
class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {
    override fun bindView(savedInstanceState: Bundle?) {}
}
