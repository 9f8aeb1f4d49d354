package com.hello.callerid.application.extinsions

import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.alert.alert.AlertDialog
import com.hello.callerid.data.local.prefs.PrefsManager
import com.hello.callerid.ui.search.SearchActivity

/**
 * The number read in the country iso (a number with its own +code keeps its country). A text
 * that is no number gives code == iso and the text in every form.
 */
fun getPhone(number: String, iso: String): Phone {
    val util = PhoneNumberUtil.getInstance()
    return try {
        val parsed = util.parse(number, iso.uppercase())
        Phone(
            iso = util.getRegionCodeForNumber(parsed)?.takeIf { it != "ZZ" } ?: iso.uppercase(),
            code = parsed.countryCode.toString(),
            number = parsed.nationalNumber.toString(),
            internationalNumber = util.format(parsed, PhoneNumberFormat.INTERNATIONAL),
            numberE164 = util.format(parsed, PhoneNumberFormat.E164),
            numberRFC3966 = util.format(parsed, PhoneNumberFormat.RFC3966)
        )
    } catch (e: NumberParseException) {
        Phone(iso, iso, number, number, number, number)
    }
}

@JvmName("getPhoneOf")
fun String.getPhone(iso: String) = getPhone(this, iso)

/**
 * A number or e-mail on the clipboard that the app has not offered to search yet (the app's own
 * copies, kept in PrefsManager.lastCopiedText, are left alone), or null.
 */
fun Context.getClipBoardText(pref: PrefsManager): PhoneOrEmail? {
    val text = (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        ?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)?.toString()?.trim()
    if (text.isNullOrEmpty() || text == pref.lastCopiedText) return null
    pref.lastCopiedText = text
    if (text.isValidEmailAddress()) return PhoneOrEmail(text, "")
    val phone = getPhone(text.arabicNumbersToEnglish(), defaultDeviceCountryCode())
    return if (phone.code != phone.iso && text.isValidMobileNumber(phone.iso)) PhoneOrEmail(text, phone.iso) else null
}

/** Offers to search a number or e-mail newly copied to the clipboard (see getClipBoardText). */
fun AppCompatActivity.checkClipBoardText(pref: PrefsManager) {
    val copied = getClipBoardText(pref) ?: return
    if (supportFragmentManager.findFragmentByTag(AlertDialog.TAG) != null) return
    val isEmail = copied.query.isValidEmailAddress()
    AlertDialog.newInstance(
        7,
        getString(if (isEmail) R.string.title_email_copied else R.string.title_number_copied),
        getString(R.string.search_for, copied.query),
        getString(R.string.title_search),
        getString(R.string.btn_cancel)
    ).setAlertDialogSubmitListener(object : AlertDialog.AlertDialogListener {
        override fun onAlertSubmitClick() = startActivity(
            (if (isEmail) SearchActivity.newIntentEmail(copied.query, copied.countryCode)
            else SearchActivity.newIntentNumber(copied.query, copied.countryCode))
                .setClass(this@checkClipBoardText, SearchActivity::class.java)
        )
    }).show(supportFragmentManager, AlertDialog.TAG)
}
