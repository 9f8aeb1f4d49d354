/*
 * Finds email addresses and phone numbers in text recognized from live back-camera frames or from
 * a gallery image, then passes them on. Camera frames go through the analyzer set up in
 * addCameraListener. A picked image comes back through onActivityResult, is decoded to a bitmap
 * and goes to runCloudTextRecognition. Both paths try Firebase's cloud recognizer first and fall
 * back to the on-device one. Each success goes through processTextRecognitionResult into
 * processData, which runs recognizeEmailOrPhone to fill the shared listOfTexts. It then either
 * opens SearchActivity for a single result or returns the distinct list as the activity result,
 * and finishes.
 */
package com.hello.callerid.ui.scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.hello.callerid.R
import com.hello.callerid.application.base.ui.BaseActivity
import com.hello.callerid.application.extinsions.arabicNumbersToEnglish
import com.hello.callerid.application.extinsions.chooseImageFromGallery
import com.hello.callerid.application.extinsions.defaultDeviceCountryCode
import com.hello.callerid.application.extinsions.getPhone
import com.hello.callerid.application.extinsions.hasAllPermissionsGranted
import com.hello.callerid.application.extinsions.isValidEmailAddress
import com.hello.callerid.application.extinsions.isValidMobileNumber
import com.hello.callerid.databinding.ActivityScannerBinding
import com.hello.callerid.ui.home.fragments.search.SearchFragment
import com.hello.callerid.ui.search.SearchActivity
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.regex.Pattern
import unnamed.ResultDispatcher

/**
 * Activity that detects phone numbers or emails in camera frames or in an image picked from the gallery.
 */
@ExperimentalGetImage
class ScannerActivity : BaseActivity<ActivityScannerBinding>(ActivityScannerBinding::inflate),
    View.OnClickListener {

    /**
     * Candidates collected by recognizeEmailOrPhone. The block, token and line passes can add the
     * same value several times, so readers call distinct(). Nothing in this class clears it, so
     * every frame processed before finish adds to the same list.
     */
    private val listOfTexts = mutableListOf<String>()

    /** The camera frames' analyzer thread, ended with the screen. */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    /**
     * Maps CameraX rotation degrees to Firebase's rotation constants. Any other value throws, and
     * the throw escapes the analyzer lambda that calls this.
     */
    private fun degreesToFirebaseRotation(degrees: Int): Int = when (degrees) {
        0 -> FirebaseVisionImageMetadata.ROTATION_0
        90 -> FirebaseVisionImageMetadata.ROTATION_90
        180 -> FirebaseVisionImageMetadata.ROTATION_180
        270 -> FirebaseVisionImageMetadata.ROTATION_270
        else -> throw Exception("Rotation must be 0, 90, 180, or 270.")
    }

    /**
     * Uses ImageDecoder on API 28 and above and MediaStore.getBitmap below that. An IOException
     * returns null, and onActivityResult then skips recognition without telling the user.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                val source: ImageDecoder.Source = ImageDecoder.createSource(this.contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(
                    this.contentResolver,
                    uri
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs three passes over the same text so a number or email is caught however the recognizer
     * split it: whole blocks, digit/non-digit tokens, then lines. It then acts on whatever
     * listOfTexts holds, including entries from earlier calls.
     */
    private fun processData(textBlocks : List<FirebaseVisionText.TextBlock>, fromGallery : Boolean) {

        //Processing every block again for email and phone recognition with separate words
        for (block in textBlocks) {
            // The whole block goes first, so a multi-word phrase that forms a valid number or
            // email is checked as one string.
            recognizeEmailOrPhone(block.text)
            // To get only numbers and text separated
            val regex = Regex("\\d+|\\D+")
            // For example, "Tel: 0501234567" gives the tokens "Tel: " and "0501234567", so the
            // digits are checked without their label.
            val tokens = regex.findAll(block.text).map{it.value}.toList()

            for(token in tokens){
                recognizeEmailOrPhone(token)
            }
        }

        val allRecognizedTexts = StringBuilder()

        // Each block is followed by "/", so the replace below turns block boundaries into line
        // breaks.
        for(i in textBlocks.indices){
            allRecognizedTexts.append(textBlocks[i].text)
            allRecognizedTexts.append("/")
        }

        // Convert every / and . to new line
        val linesString : String = allRecognizedTexts.toString().replace("/", "\n").replace(".","\n").trim()
        // Example: blocks "a.b" and "c" join to "a.b/c/", become "a\nb\nc\n", trim to "a\nb\nc"
        // and split into three lines. Dots are removed here, so emails containing dots are only
        // found by the block and token passes.
        val linesArray = linesString.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        //Processing every line again for email and phone recognition
        for (line in linesArray) {
            recognizeEmailOrPhone(line)
        }

        // If no distinct values remain, camera frames stay silent so scanning continues, while a
        // gallery image shows a toast.
        if (listOfTexts.isNotEmpty()) {
            // A single result opens the search directly, unless the search screen is already active
            if (listOfTexts.distinct().size == 1 && !SearchActivity.isActive) {

                // With exactly one distinct value, every entry equals this first one.
                val contactDetail = listOfTexts.first()

                hideProgress()

                // An email goes to the email search. A value that passes the mobile check is
                // reduced to digits and dots and parsed with the device's country code. Anything
                // else yields null.
                val extras: Intent? = when {
                    contactDetail.isValidEmailAddress() -> {
                        SearchActivity.newIntentEmail(
                            contactDetail,
                            ""
                        )
                    }
                    contactDetail.isValidMobileNumber(
                        ""
                    ) -> {
                        val number = getPhone(
                            contactDetail.arabicNumbersToEnglish()
                                .replace("[^\\d.]".toRegex(), ""),
                            defaultDeviceCountryCode()
                        )
                        SearchActivity.newIntentNumber(
                            number.number,
                            number.iso
                        )
                    }
                    else -> {
                       null
                    }
                }

                // With null extras nothing is started, but the activity still finishes below.
                if (extras != null) {
                    startActivity(Intent(this, SearchActivity::class.java).putExtras(extras))
                }

            } else {

                hideProgress()

                // This branch covers several distinct values, and also a single value when
                // SearchActivity is already active. The distinct list goes back to the caller.
                val data = Intent().apply {
                    putStringArrayListExtra(
                        SearchFragment.BUNDLE_RECOGNIZED_TEXTS,
                        ArrayList(listOfTexts.distinct())
                    )
                }

                setResult(Activity.RESULT_OK, data)

            }

            // Both branches finish, so scanning stops after the first frame that yields any
            // candidate.
            finish()

        } else if(fromGallery){
            Toast.makeText(
                this,
                getString(R.string.text_no_recognized_phone_or_email),
                Toast.LENGTH_SHORT
            ).show()
            hideProgress()
        }

    }

    /**
     * <p>
     *  Process a text recognition result.
     *  - Show no recognized data if not found.
     * </p>
     *
     * @param result
     * - [FirebaseVisionText] for many blocks of recognized text in an image.
     */

    fun processTextRecognitionResult(result: FirebaseVisionText, fromGallery: Boolean) {

        // With no blocks there is nothing to match. Progress is hidden, and only a gallery image
        // gets the toast.
        if (result.textBlocks.isEmpty()) {
            if(fromGallery){
                Toast.makeText(
                    this,
                    getString(R.string.text_no_recognized_phone_or_email),
                    Toast.LENGTH_SHORT
                ).show()
            }
            hideProgress()
            return
        }

        this.processData(result.textBlocks, fromGallery)
    }

    /**
     * Appends every candidate found in msg to listOfTexts. The regex scan always runs; then the
     * when adds at most one more value from its first matching branch.
     */
    private fun recognizeEmailOrPhone(msg: String){
        // Finds emails inside longer text, case-insensitively, with a top-level part of 2 to 4
        // letters. The pattern is compiled again on every call.
        val emailPattern = Pattern.compile("\\b[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}\\b", Pattern.CASE_INSENSITIVE)
        val matcher = emailPattern.matcher(msg)

        while (matcher.find()) {
            listOfTexts.add(matcher.group())
        }

        when {
            // A string that is itself a valid email was already matched by the scan above, so it
            // is added twice. processData removes the duplicate with distinct().
            msg.isValidEmailAddress() -> {
                listOfTexts.add(msg)
            }
            // Arabic digits are converted first so the mobile check sees Western digits. The raw
            // msg is stored, not the converted one.
            msg.arabicNumbersToEnglish().isValidMobileNumber(
                defaultDeviceCountryCode()
            ) -> {

                val phoneNumber = getPhone(
                    msg.arabicNumbersToEnglish(),
                    defaultDeviceCountryCode()
                )

                // When the parsed number's code equals its iso, the method returns and nothing is
                // added.
                if(phoneNumber.code == phoneNumber.iso) return

                listOfTexts.add(msg)

            }
            // Retries with everything except digits and dots removed. For example, "+966 50 123
            // 4567" becomes "966501234567".
            msg.arabicNumbersToEnglish().replace("[^\\d.]".toRegex(), "").isValidMobileNumber(
                defaultDeviceCountryCode()
            ) -> {

                val phoneNumber = getPhone(
                    msg.arabicNumbersToEnglish().replace("[^\\d.]".toRegex(), ""),
                    defaultDeviceCountryCode()
                )

                if(phoneNumber.code == phoneNumber.iso)
                    return

                // The stored value is the checked one: digits in 0-9 and dots.
                listOfTexts.add(msg.arabicNumbersToEnglish().replace("[^\\d.]".toRegex(), ""))
            }
        }
    }

    /**
     * Shows progress that stays visible until processTextRecognitionResult or the on-device
     * failure handler hides it.
     */
    private fun runCloudTextRecognition(bitmap: Bitmap,fromGallery: Boolean) {
        showProgress(R.string.text_please_wait)

        // Hints English, Hindi and Arabic, and uses the dense model, which suits text packed on a
        // card or screen.
        val options = FirebaseVisionCloudTextRecognizerOptions.Builder()
            .setLanguageHints(listOf("en","hi","ar"))
            .setModelType(FirebaseVisionCloudTextRecognizerOptions.DENSE_MODEL)
            .build()

        val image = FirebaseVisionImage.fromBitmap(bitmap)
        FirebaseVision.getInstance().getCloudTextRecognizer(options).processImage(image)
            .addOnSuccessListener(ResultDispatcher(4) { result: FirebaseVisionText ->
                this.processTextRecognitionResult(result, fromGallery)
            }).addOnFailureListener{
                it.printStackTrace()
                // On cloud failure, the same bitmap is retried with the on-device recognizer,
                // keeping the gallery flag.
                this.runTextRecognition(bitmap, fromGallery = fromGallery)
            }
    }

    /**
     * Last resort for gallery images. On failure it hides the progress and, for a gallery image,
     * shows the no-result toast.
     */
    private fun runTextRecognition(bitmap: Bitmap, fromGallery: Boolean) {
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        FirebaseVision.getInstance().onDeviceTextRecognizer.processImage(image)
            .addOnSuccessListener(ResultDispatcher(7) { result: FirebaseVisionText ->
                this.processTextRecognitionResult(result, fromGallery)
            }).addOnFailureListener { e ->
                if (fromGallery) {
                    Toast.makeText(
                        this,
                        getString(R.string.text_no_recognized_phone_or_email),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                hideProgress()
                e.printStackTrace()
            }
    }

    private fun setListeners() = with(binding) {
        ivClose.setOnClickListener(this@ScannerActivity)
        btnGallery.setOnClickListener(this@ScannerActivity)
    }

    /**
     * Registers the clicks and starts the camera pipeline as soon as the view is bound.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        setListeners()
        addCameraListener()
    }

    /**
     * <p>
     *  Listen for the camera user cases.
     * </p>
     */

    private fun addCameraListener() {

        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(this)

        val cloudTextRecognizerOptions = FirebaseVisionCloudTextRecognizerOptions.Builder()
            .setLanguageHints(listOf("en","hi","ar")).setModelType(
                FirebaseVisionCloudTextRecognizerOptions.DENSE_MODEL
            ).build()

        // Both recognizers are created once and reused for every analyzed frame.
        val cloudTextRecognizer = FirebaseVision.getInstance()
            .getCloudTextRecognizer(cloudTextRecognizerOptions) // For cloud
        val onDeviceTextRecognizer = FirebaseVision.getInstance().onDeviceTextRecognizer //For local

        // Runs on the main executor once the provider future completes, so get() returns without
        // blocking.
        cameraProviderFuture.addListener(
            {
                try {
                    val cameraProvider = cameraProviderFuture.get()

                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.cameraView.surfaceProvider)

                    val imageAnalysis = ImageAnalysis.Builder().build()
                    // Runs on analysisExecutor. A null image or rotation skips recognition for
                    // that frame.
                    imageAnalysis.setAnalyzer(analysisExecutor) { imageProxy ->
                        val mediaImage = imageProxy?.image
                        val rotation = imageProxy?.imageInfo?.let {
                            degreesToFirebaseRotation(it.rotationDegrees)
                        }

                        if (mediaImage != null) {
                            val image = rotation?.let { FirebaseVisionImage.fromMediaImage(mediaImage, it) }

                            if (image != null) {
                                // Try the cloud recognizer first and fall back to the on-device one
                                cloudTextRecognizer.processImage(image)
                                    .addOnSuccessListener(ResultDispatcher(5) { result: FirebaseVisionText ->
                                        processTextRecognitionResult(result, false)
                                        // Closing the proxy releases the frame so CameraX can
                                        // deliver the next one. Every success and failure path
                                        // below closes it.
                                        imageProxy.close()
                                    }).addOnFailureListener { e ->
                                        e.printStackTrace()
                                        // A cloud failure retries the same frame on the device
                                        // before it is released.
                                        onDeviceTextRecognizer.processImage(image)
                                            .addOnSuccessListener(ResultDispatcher(6) { result: FirebaseVisionText ->
                                                processTextRecognitionResult(result, false)
                                                imageProxy.close()
                                            }).addOnFailureListener {
                                                imageProxy.close()
                                            }
                                    }
                            }
                        }
                    }

                    // Ties preview and analysis to this activity's lifecycle, so the camera stops
                    // when the activity stops.
                    cameraProvider.bindToLifecycle(
                        this,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageAnalysis
                    )
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analyzer thread after the camera has been unbound with the lifecycle.
        analysisExecutor.shutdown()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 100 with returned data is handled. Other results are ignored.
        if (requestCode == 100 && data != null) {
            data.data?.let { uri ->
                getBitmapFromUri(uri)?.let {
                    // true marks the gallery path, so an empty result shows a toast instead of
                    // staying silent.
                    this.runCloudTextRecognition(it, true)
                }
            }
        }

    }

    /**
     * The when is the function's value; unknown views do nothing.
     */
    override fun onClick(view: View?) = when (view?.id) {

        binding.ivClose.id -> finish()

        binding.btnGallery.id -> {
            chooseImageFromGallery(
                true
            )
        }

        else -> {
            // Do nothing
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Continues with the gallery picker only when every permission for request 100 was
        // granted.
        if (grantResults.hasAllPermissionsGranted() && requestCode == 100) {
            chooseImageFromGallery(false)
        }

    }

    /** The text recognizers' results: the gallery's cloud pass, the camera's two, the gallery's on-device pass. */
    companion object {
        /**
         * Each of these functions calls handler with result and returns what handler returns.
         */
        @JvmStatic
        fun invokeGalleryCloudCallback(result: Any?, handler: (Any?) -> Unit) = handler(result)

        @JvmStatic
        fun invokeCameraCloudCallback(result: Any?, handler: (Any?) -> Unit) = handler(result)

        @JvmStatic
        fun invokeCameraOnDeviceCallback(result: Any?, handler: (Any?) -> Unit) = handler(result)

        @JvmStatic
        fun invokeGalleryOnDeviceCallback(result: Any?, handler: (Any?) -> Unit) = handler(result)
    }
}
