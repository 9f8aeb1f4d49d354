/*
 * Tests the scanner screen under Robolectric with a simulated back camera and real text
 * recognition run on drawn pictures. setUp registers the camera and grants the camera and image
 * permissions before any scanner opens. scanFromGallery opens a scanner, waits for CameraX to
 * report the camera open, then answers its gallery pick with a PNG drawn in memory. Recognized
 * numbers and emails come back as the activity's result, a number can instead open the search
 * screen, and a picture with neither leaves the scanner open with a toast.
 */
package com.hello.callerid.ui.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.hello.callerid.R
import com.hello.callerid.idleUntil
import com.hello.callerid.ui.search.SearchActivity
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // a phone's back camera, with a stream size for the preview and one for the analysis
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(camera).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).build()
        )
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        // READ_MEDIA_IMAGES is granted along with CAMERA before the scanner exists.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * Opens the scanner (its camera on) and hands it, from the gallery, a picture of [lines] in
     * large print: a content URI read as a stream (Robolectric decodes streams, not descriptors).
     */
    private fun scanFromGallery(vararg lines: String): ScannerActivity {
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        // getInstance returns a future. The wait checks isDone before calling get, so get never
        // blocks the test thread.
        val cameraX = ProcessCameraProvider.getInstance(scanner)
        // single() throws unless exactly one camera is available, namely the one added in setUp.
        idleUntil("the back camera's opening") {
            cameraX.isDone && cameraX.get().availableCameraInfos.single().cameraState.value?.type == CameraState.Type.OPEN
        }

        scanner.binding.btnGallery.performClick()
        // The gallery is opened for a result, so the pick is taken from the started-for-result
        // record and answered through receiveResult.
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The height leaves 120 pixels above the first baseline and 100 per line. Two lines give
        // 900 by 320 with baselines at 120 and 220. No lines give a blank 900 by 120 picture.
        val image = BufferedImage(900, 120 + 100 * lines.size, BufferedImage.TYPE_INT_RGB)
        with(image.createGraphics()) {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 56)
            lines.forEachIndexed { i, line -> drawString(line, 40, 120 + 100 * i) }
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val uri = Uri.parse("content://photos/picture/1")
        // The stream is registered against the same URI that the pick result carries, so the
        // scanner's content resolver read returns these PNG bytes.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        return scanner
    }

    @Test
    fun aPictureFromTheGalleryGivesBackItsNumberAndEmail() {
        val scanner = scanFromGallery("+1 201-555-0123", "ann@example.com")
        // The scanner finishes once it has a result, so finishing marks the end of recognition.
        idleUntil("the scanner's result") { scanner.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        val texts = shadowOf(scanner).resultIntent.getStringArrayListExtra("bundle_recognized_texts")!!
        // containsAll lets other recognized text appear as well, and the list itself serves as the
        // failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("+1 201-555-0123", "ann@example.com")))
    }

    @Test
    fun aNumberReadSeveralTimesInArabicIndicDigitsOpensItsSearch() {
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        // the recognizer's result (Tesseract's English data here reads no Arabic-Indic digits)
        val block = FirebaseVisionText.TextBlock::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        val text = FirebaseVisionText::class.java.getDeclaredConstructor(List::class.java).apply { isAccessible = true }
        // The method is called directly on the test thread, skipping the camera and the
        // recognizer, with the flag passed as true.
        scanner.processTextRecognitionResult(text.newInstance(listOf(block.newInstance("Tel:٢٠١٥٥٥٠١٢٣"))), true)
        val search = shadowOf(scanner).nextStartedActivity
        // Comparing pairs checks the started class and the number extra in one assertion. The
        // number expected from the Arabic-Indic text is 2015550123, with the "Tel:" prefix gone.
        assertEquals(SearchActivity::class.java.name to "2015550123", search?.component?.className to search?.getStringExtra("bundle_number"))
    }

    @Test
    fun aPictureWithNoNumberNorEmailIsSaidSo() {
        // With no lines, the picture is plain white.
        val scanner = scanFromGallery()
        val message = app.getString(R.string.text_no_recognized_phone_or_email)
        idleUntil("the toast") { ShadowToast.getTextOfLatestToast() == message }
        // Unlike a picture with a number or email, this one leaves the scanner open.
        assertFalse(scanner.isFinishing)
    }
}
