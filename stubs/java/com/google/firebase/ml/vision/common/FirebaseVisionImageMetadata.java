// Stand-in for Firebase ML Vision's image metadata (firebase-ml-vision, not served): the rotation
// constants, each a number of clockwise quarter turns that makes the image upright.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private FirebaseVisionImageMetadata() {
    }
}
