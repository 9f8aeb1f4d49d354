/*
 * Robolectric tests of the app's String extensions: phone-number validation for a calling code,
 * turning Arabic-Indic digits into ASCII, and recognising a social link's type from its URL.
 */
package com.hello.callerid.application.extinsions

import com.hello.callerid.ui.editProfile.SocialAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringExtensionsTest {

    @Test
    fun phoneNumbersAreValidatedForTheirCallingCode() {
        assertTrue("2025550123".validateUsingLibphonenumber("1"))
        // Too short to be a valid number for calling code 1.
        assertFalse("12345".validateUsingLibphonenumber("1"))
        // an unknown calling code only takes numbers that carry their own +code
        assertTrue("+442079460958".validateUsingLibphonenumber("999"))
        assertFalse("garbage".validateUsingLibphonenumber("44"))
    }

    @Test
    fun arabicDigitsBecomeAsciiDigits() {
        // Spaces and other characters pass through unchanged; only the digits are replaced.
        assertEquals("0123 x9", "٠١٢٣ x٩".arabicNumbersToEnglish())
        // Extended Arabic-Indic (Persian) digits are converted as well.
        assertEquals("45", "۴۵".toNumericString())
    }

    @Test
    fun socialLinksAreRecognisedInOrder() {
        assertEquals(SocialAccount.X, "https://x.com/someone".getSocialAccountType())
        // A link matching no known site falls back to FACEBOOK.
        assertEquals(SocialAccount.FACEBOOK, "https://example.org".getSocialAccountType())
    }
}
