// Stand-in for Croppy's CropRequest (com.lyrebirdstudio.croppylib, not served): the image to crop
// and the request code its result comes back under. Auto crops freely and saves the result in
// the app's cache.
package com.lyrebirdstudio.croppylib.main

import android.net.Uri

sealed class CropRequest(val sourceUri: Uri, val requestCode: Int) {
    class Auto(sourceUri: Uri, requestCode: Int) : CropRequest(sourceUri, requestCode)
}
