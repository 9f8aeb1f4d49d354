// Stand-in for Firebase Auth's phone sign-in (com.google.firebase:firebase-auth, not served).
// There is no SMS service here: a code reaches only a number that a test gave one with
// FirebaseAuthSettings.setAutoRetrievedSmsCodeForPhoneNumber (as Firebase's own test numbers);
// the signed-in user's ID token is an unsigned JWT whose phone_number claim is the number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final FirebaseAuthSettings settings = new FirebaseAuthSettings();
    /** The number each verification id was made for. */
    final Map<String, String> verifications = new HashMap<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseAuthSettings getFirebaseAuthSettings() {
        return settings;
    }

    /** Signs in when the credential's code is the one its verification's number was sent. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String number = verifications.get(credential.verificationId);
        String code = number == null ? null : settings.codes.get(number);
        if (code == null || !code.equals(credential.getSmsCode()))
            return Tasks.forException(new FirebaseException("The verification code is invalid"));
        FirebaseUser user = new FirebaseUser(number);
        return Tasks.forResult(() -> user);
    }
}
