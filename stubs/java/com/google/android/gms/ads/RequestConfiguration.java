// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served in a
// usable version). No ad service is rebuilt: holds the test device ids it is given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
