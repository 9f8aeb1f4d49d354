// Stand-in for Firebase Auth (see FirebaseAuth): sends the verification code of a phone number.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.UUID;

public class PhoneAuthProvider {

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }

    /**
     * On the main thread: a number with a code gets onCodeSent, then onVerificationCompleted with
     * the code read; any other number onVerificationFailed, as no SMS can be sent.
     */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String code = auth.getFirebaseAuthSettings().codes.get(options.phoneNumber);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) {
                options.callbacks.onVerificationFailed(new FirebaseException("No SMS can be sent to " + options.phoneNumber));
                return;
            }
            String verificationId = UUID.randomUUID().toString();
            auth.verifications.put(verificationId, options.phoneNumber);
            options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
            options.callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, code));
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
