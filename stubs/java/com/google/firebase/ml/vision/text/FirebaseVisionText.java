// Stand-in for Firebase ML Vision's recognized text (firebase-ml-vision, not served): the blocks
// of text that Tesseract found, in reading order.
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionText {
    private final List<TextBlock> textBlocks;

    FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;

        TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
