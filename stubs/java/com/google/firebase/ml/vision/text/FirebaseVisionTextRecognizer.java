// Stand-in for Firebase ML Vision's text recognizer (firebase-ml-vision, not served): hands the
// image to Tesseract (tess4j over Debian's libtesseract with its English data) on a background
// thread and returns the blocks it reads; the Task's listeners run on the main thread.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {
    /** One image at a time: Tesseract is slow, and camera frames keep coming. */
    private static final Executor OCR = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(OCR, () -> recognize(image));
    }

    private static FirebaseVisionText recognize(FirebaseVisionImage image) throws IOException {
        TessAPI api = TessAPI.INSTANCE;
        ITessAPI.TessBaseAPI handle = api.TessBaseAPICreate();
        try {
            // A null data path is Tesseract's own default, where Debian puts tesseract-ocr-eng.
            if (api.TessBaseAPIInit3(handle, null, "eng") != 0) {
                throw new IOException("Tesseract found no English data (Debian package tesseract-ocr-eng)");
            }
            ByteBuffer pixels = ByteBuffer.allocateDirect(image.pixels.length);
            pixels.put(image.pixels).flip();
            api.TessBaseAPISetImage(handle, pixels, image.width, image.height, 1, image.width);
            if (api.TessBaseAPIRecognize(handle, null) != 0) {
                throw new IOException("Tesseract could not read the image");
            }
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            ITessAPI.TessResultIterator iterator = api.TessBaseAPIGetIterator(handle);
            if (iterator != null) {
                try {
                    int level = ITessAPI.TessPageIteratorLevel.RIL_BLOCK;
                    do {
                        Pointer text = api.TessResultIteratorGetUTF8Text(iterator, level);
                        if (text == null) continue;
                        String block = text.getString(0, "UTF-8").trim();
                        api.TessDeleteText(text);
                        if (!block.isEmpty()) blocks.add(new FirebaseVisionText.TextBlock(block));
                    } while (api.TessPageIteratorNext(api.TessResultIteratorGetPageIterator(iterator), level) == ITessAPI.TRUE);
                } finally {
                    api.TessResultIteratorDelete(iterator);
                }
            }
            return new FirebaseVisionText(blocks);
        } finally {
            api.TessBaseAPIEnd(handle);
            api.TessBaseAPIDelete(handle);
        }
    }
}
