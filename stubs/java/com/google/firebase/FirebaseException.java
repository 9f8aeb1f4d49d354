// Stand-in for com.google.firebase.FirebaseException (firebase-common, not served): the failure
// the Firebase Auth stand-in (auth/) reports.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
