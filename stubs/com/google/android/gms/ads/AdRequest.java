// Stand-in for Google Mobile Ads' AdRequest (the library is not served here), written for this
// project: an empty request; nothing is ever sent.
package com.google.android.gms.ads;

/**
 * Ad request stand-in, built by its Builder.
 */
public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    /**
     * Builds an empty request; test device ids are accepted and dropped.
     */
    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
