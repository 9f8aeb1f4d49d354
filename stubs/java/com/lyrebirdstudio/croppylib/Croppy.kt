// Stand-in for Croppy (com.lyrebirdstudio.croppylib, JitPack only, not served): opens the crop
// screen, whose result comes back to the caller's onActivityResult under the request's code.
package com.lyrebirdstudio.croppylib

import android.app.Activity
import android.content.Intent
import com.lyrebirdstudio.croppylib.main.CropRequest
import com.lyrebirdstudio.croppylib.main.CroppyActivity

object Croppy {
    fun start(activity: Activity, cropRequest: CropRequest) {
        activity.startActivityForResult(
            Intent(activity, CroppyActivity::class.java).setData(cropRequest.sourceUri),
            cropRequest.requestCode
        )
    }
}
