/*
 * Masks password text with a larger filled circle than the standard bullet. The platform
 * transformation does the masking, and a wrapping CharSequence swaps each bullet for the bigger
 * dot whenever a character is read.
 */
package com.hello.callerid.application.helpers

import android.text.method.PasswordTransformationMethod
import android.view.View

class BiggerDotPasswordTransformationMethod : PasswordTransformationMethod() {

    companion object {
        private const val DOT = '\u2022'
        private const val BIGGER_DOT = '\u25CF'
    }

    fun getInstance(): BiggerDotPasswordTransformationMethod {
        return this
    }

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        val transformation = super.getTransformation(source, view)
        return PasswordCharSequence(transformation)
    }

    class PasswordCharSequence(val transformation: CharSequence) : CharSequence {
        /**
         * Any character other than the standard bullet passes through unchanged.
         */
        override fun get(index: Int): Char = if (transformation[index] == DOT) BIGGER_DOT else transformation[index]

        override val length: Int
            get() = transformation.length

        /**
         * Builds a new String through get(), so substrings also show the bigger dot.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = buildString { for (i in startIndex until endIndex) append(get(i)) }
    }
}
