// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config, not served):
// the minimum fetch interval the app sets, which limits nothing here; and the server-side values.
package com.google.firebase.remoteconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfigSettings {
    /** What the console sets: nothing, unless a run gives a value of its own. */
    static final Map<String, String> SERVER_VALUES = new ConcurrentHashMap<>();

    private FirebaseRemoteConfigSettings() {
    }

    /** A server-side value that the next fetch() gets; null takes it away. */
    public static void setServerValue(String key, String value) {
        if (value == null) SERVER_VALUES.remove(key); else SERVER_VALUES.put(key, value);
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
