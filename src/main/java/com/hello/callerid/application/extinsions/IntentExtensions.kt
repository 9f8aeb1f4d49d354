package com.hello.callerid.application.extinsions

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hello.callerid.R
import com.hello.callerid.data.remote.models.response.ContactSearch
import java.io.File

/** Calls the number, or opens the dialer with it when calls can't be made (or it is empty). */
fun Activity.startCall(number: String) = startCall(this, number, false)

/** [startCall] from a screen of its own task (the caller-ID card): the call gets a new task. */
fun startCall(activity: Activity, number: String, newTask: Boolean) {
    val canCall = number.isNotEmpty() && isPermissionsGranted(activity, Manifest.permission.CALL_PHONE)
    activity.startActivity(
        Intent(if (canCall) Intent.ACTION_CALL else Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            .apply { if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    )
}

fun Activity.sendSmsMessage(number: String) = sendSmsMessage(this, number, false)

fun sendSmsMessage(activity: Activity, number: String, newTask: Boolean) = activity.startActivity(
    Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        .apply { if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
)

fun Activity.sendEmail(email: String) =
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

@JvmName("sendEmailTo")
fun sendEmail(activity: Activity, email: String) = activity.sendEmail(email)

/** Opens the system's new-contact screen filled with the number, name and e-mail given. */
fun Activity.addContact(phone: String, name: String, iso: String, email: String) =
    addContact(this, phone, name, iso, email, false)

/** [addContact] from a screen of its own task (the caller-ID card): the form gets a new task. */
fun addContact(activity: Activity, phone: String?, name: String?, iso: String, email: String, newTask: Boolean) =
    activity.startActivity(
        Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI)
            .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
            .putExtra(ContactsContract.Intents.Insert.NAME, name)
            .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
            .apply { if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    )

/** Opens the app's page in the store (its web page where no store app is). */
fun Context.openStore() = try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
} catch (e: ActivityNotFoundException) {
    openUrl("https://play.google.com/store/apps/details?id=$packageName")
}

fun Context.openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Activity.updateApp() = openStore()

private fun Activity.shareText(text: String) = startActivity(
    Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
        getString(R.string.share)
    )
)

fun Activity.shareThaApp(link: String) = shareText(link)

fun Activity.shareProfileLink(link: String) =
    shareText("${getString(R.string.text_share_profile_link)}\n$link")

fun shareContact(activity: Activity, contact: ContactSearch) =
    activity.shareText("${contact.getUserName()}\n${contact.international}")

/** Shows the dialog unless one with the tag is showing (or the state is already saved). */
fun showDialogFragment(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) {
    if (fragmentManager.findFragmentByTag(tag) != null) return
    try {
        dialog.show(fragmentManager, tag)
    } catch (e: IllegalStateException) {
    }
}

private val GALLERY_PERMISSION =
    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE

/**
 * Opens the image picker; the image comes back to onActivityResult under request code 100. With
 * checkPermission, a missing read permission is asked for first (its answer also under 100).
 */
fun Activity.chooseImageFromGallery(checkPermission: Boolean) {
    if (checkPermission && !isPermissionsGranted(this, GALLERY_PERMISSION))
        ActivityCompat.requestPermissions(this, arrayOf(GALLERY_PERMISSION), 100)
    else
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100)
}

@JvmName("pickImageFromGallery")
fun chooseImageFromGallery(activity: Activity, checkPermission: Boolean) =
    activity.chooseImageFromGallery(checkPermission)

private var cameraFilePath: String? = null

/**
 * Takes a photo into a new file (see [getCameraFilePath]); the result comes to onActivityResult
 * under request code 101. With checkPermission, a missing camera permission is asked for first.
 */
fun Activity.takePhotoFromCamera(checkPermission: Boolean) {
    if (checkPermission && !isPermissionsGranted(this, Manifest.permission.CAMERA)) {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 101)
        return
    }
    val file = File.createTempFile("camera_", ".jpg", cacheDir)
    cameraFilePath = file.absolutePath
    startActivityForResult(
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.provider", file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
        101
    )
}

@JvmName("takePhoto")
fun takePhotoFromCamera(activity: Activity, checkPermission: Boolean) =
    activity.takePhotoFromCamera(checkPermission)

/** The file of the last photo taken by [takePhotoFromCamera]. */
fun getCameraFilePath(): String? = cameraFilePath
