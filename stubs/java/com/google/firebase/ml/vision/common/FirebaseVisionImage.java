// Stand-in for Firebase ML Vision's image (firebase-ml-vision, not served): keeps the picture as
// upright 8-bit grey pixels, which is what the Tesseract recognizer reads.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    public final byte[] pixels;
    public final int width;
    public final int height;

    private FirebaseVisionImage(byte[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] grey = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            grey[i] = (byte) ((((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000);
        }
        return new FirebaseVisionImage(grey, width, height);
    }

    /** A camera frame in YUV: its Y plane is the grey picture, turned by the given rotation. */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] grey = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                grey[y * width + x] = buffer.get(y * luma.getRowStride() + x * luma.getPixelStride());
            }
        }
        FirebaseVisionImage upright = new FirebaseVisionImage(grey, width, height);
        for (int turn = 0; turn < rotation; turn++) upright = upright.turnedClockwise();
        return upright;
    }

    private FirebaseVisionImage turnedClockwise() {
        byte[] turned = new byte[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                turned[x * height + (height - 1 - y)] = pixels[y * width + x];
            }
        }
        return new FirebaseVisionImage(turned, height, width);
    }
}
