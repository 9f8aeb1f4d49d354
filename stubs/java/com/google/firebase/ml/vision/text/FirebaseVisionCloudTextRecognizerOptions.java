// Stand-in for Firebase ML Vision's cloud recognizer options (firebase-ml-vision, not served):
// Tesseract reads in place of the cloud model, so the language hints and model type the app sets
// have nothing to steer.
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionCloudTextRecognizerOptions {
    public static final int DENSE_MODEL = 2;

    private FirebaseVisionCloudTextRecognizerOptions() {
    }

    public static class Builder {
        public Builder setLanguageHints(List<String> languageHints) {
            return this;
        }

        public Builder setModelType(int modelType) {
            return this;
        }

        public FirebaseVisionCloudTextRecognizerOptions build() {
            return new FirebaseVisionCloudTextRecognizerOptions();
        }
    }
}
