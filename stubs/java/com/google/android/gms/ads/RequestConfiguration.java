// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served in a
// usable version). No ad service is rebuilt: the test device ids matter only to a real ad
// service, so none are kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
