// Stand-in for the mobile ads SDK's AdRequest (stubs/ads): no ad service is reachable, so a request
// carries nothing and the test devices it is built with go unused.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
