// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served in a
// usable version). No ad service is rebuilt: the error type the callbacks name; the
// placeholder service never fails.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
