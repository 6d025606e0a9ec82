/*
 * Stand-in for the play-services-ads library, which no registry here serves. No ad is ever
 * filled: loading does nothing, no listener is called, and isLoaded() is false.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
