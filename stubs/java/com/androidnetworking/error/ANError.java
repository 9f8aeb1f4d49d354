// Stand-in for Fast Android Networking's error (android-networking, not served): a failed
// connection, or an HTTP error code with the body the server sent.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode + ": " + errorBody);
    }
}
