/*
 * Stand-in for the play-services-ads library, which no registry here serves. No ad is ever
 * filled: loading does nothing, no listener is called, and isLoaded() is false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never reached while isLoaded() is false. */
    public void show() {
    }
}
