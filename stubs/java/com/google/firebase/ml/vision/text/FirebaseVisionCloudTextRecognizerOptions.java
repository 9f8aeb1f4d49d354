// Stand-in for Firebase ML Vision's cloud recognizer options (firebase-ml-vision, not served):
// holds the language hints and model type the app sets.
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionCloudTextRecognizerOptions {
    public static final int DENSE_MODEL = 2;

    private final List<String> languageHints;
    private final int modelType;

    private FirebaseVisionCloudTextRecognizerOptions(List<String> languageHints, int modelType) {
        this.languageHints = languageHints;
        this.modelType = modelType;
    }

    public List<String> getLanguageHints() {
        return languageHints;
    }

    public int getModelType() {
        return modelType;
    }

    public static class Builder {
        private List<String> languageHints = new ArrayList<>();
        private int modelType = DENSE_MODEL;

        public Builder setLanguageHints(List<String> languageHints) {
            this.languageHints = new ArrayList<>(languageHints);
            return this;
        }

        public Builder setModelType(int modelType) {
            this.modelType = modelType;
            return this;
        }

        public FirebaseVisionCloudTextRecognizerOptions build() {
            return new FirebaseVisionCloudTextRecognizerOptions(languageHints, modelType);
        }
    }
}
