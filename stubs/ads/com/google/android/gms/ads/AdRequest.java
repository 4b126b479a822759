/*
 * Stand-in for the ad service's request: no ad service is rebuilt here. It carries nothing;
 * it exists so the app's call AdView.loadAd(new AdRequest.Builder().build()) runs.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Lacks the real builder's targeting setters.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
