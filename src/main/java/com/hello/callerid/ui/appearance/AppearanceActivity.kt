/*
 * Lets the user pick a light, dark or system-following theme and marks the chosen row with a
 * check. Each tap saves the mode, redraws the checks from the saved value, then applies the mode
 * app-wide through AppCompatDelegate.
 */
package com.hello.callerid.ui.appearance

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.setInvisible
import com.hello.callerid.application.extinsions.setVisible
import com.hello.callerid.databinding.ActivityAppearanceBinding

/** The app's theme: light, dark or the system's; kept in PrefsManager's style mode. */
class AppearanceActivity : BaseActivity<ActivityAppearanceBinding>(ActivityAppearanceBinding::inflate) {

    override fun bindView(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.consLight.setOnClickListener { setMode(AppCompatDelegate.MODE_NIGHT_NO) }
        binding.consDark.setOnClickListener { setMode(AppCompatDelegate.MODE_NIGHT_YES) }
        binding.consSystem.setOnClickListener { setMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) }
        // Draws the checks once on open from the saved mode, before any tap.
        showMode()
    }

    /**
     * The mode is saved first because showMode reads it back from pref, not from this argument.
     * setDefaultNightMode runs last because it may recreate the activity.
     */
    private fun setMode(mode: Int) {
        pref.setStyleMode(mode)
        showMode()
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    private fun showMode() {
        // If the saved mode matches none of the three values, every check is hidden.
        listOf(
            binding.ivCheckLight to AppCompatDelegate.MODE_NIGHT_NO,
            binding.ivCheckDark to AppCompatDelegate.MODE_NIGHT_YES,
            binding.ivCheckSystem to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        ).forEach { (check, mode) -> if (pref.styleMode == mode) check.setVisible() else check.setInvisible() }
    }
}
