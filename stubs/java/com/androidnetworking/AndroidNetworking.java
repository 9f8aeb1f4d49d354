// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// requests go through OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    /**
     * The context goes unused here, while the library's own initialize uses it to build a client
     * with a disk cache.
     */
    public static void initialize(Context context) {
        getClient();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
