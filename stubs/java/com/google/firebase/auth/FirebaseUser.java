// Stand-in for Firebase Auth (see FirebaseAuth): the user a verified phone number signed in.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** An unsigned JWT (there is no key to sign with) whose claims hold the phone number. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        String claims = "{\"phone_number\":\"" + phoneNumber + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        String token = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims) + ".";
        return Tasks.forResult(new GetTokenResult(token));
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
