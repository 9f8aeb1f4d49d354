package com.hello.callerid.application.extinsions

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.hello.callerid.application.helpers.BiggerDotPasswordTransformationMethod
import java.io.File

/** Shows the image at the url cut to a circle; the placeholder until it loads or if it fails. */
fun ImageView.setCircleImage(url: String?, @DrawableRes placeholder: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(this)
}

fun ImageView.setCircleImageFromFile(file: File, @DrawableRes placeholder: Int) {
    Glide.with(this).load(file).placeholder(placeholder).error(placeholder).circleCrop().into(this)
}

fun ImageView.setImage(url: String, @DrawableRes placeholder: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/** This view shows or hides the password typed in editText. */
fun View.setonShowPasswordClick(editText: EditText) = setOnClickListener {
    isSelected = !isSelected
    editText.transformationMethod = if (isSelected) null else BiggerDotPasswordTransformationMethod()
    editText.setSelection(editText.text.length)
}

/** These dp in pixels. */
val Int.dp: Int
    get() = toPx()

@JvmName("dpToPixels")
fun getDp(dp: Int) = dp.getDp()

/** Setting it tints the background ("#RRGGBB", see setBackgroundTint); only setting is used. */
var View.backgroundTint: String
    get() = throw UnsupportedOperationException("backgroundTint is set only")
    set(value) = setBackgroundTint(value)
