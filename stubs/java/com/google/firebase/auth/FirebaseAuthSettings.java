// Stand-in for Firebase Auth (see FirebaseAuth): the codes that test numbers receive.
package com.google.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuthSettings {
    final Map<String, String> codes = new HashMap<>();

    /** The number (E.164) gets this code, and the code is read by itself as on a device. */
    public void setAutoRetrievedSmsCodeForPhoneNumber(String phoneNumber, String smsCode) {
        codes.put(phoneNumber, smsCode);
    }
}
