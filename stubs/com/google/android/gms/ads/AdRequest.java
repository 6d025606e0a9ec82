/*
 * Stand-in for the play-services-ads library, which no registry here serves. No ad is ever
 * filled: loading does nothing, no listener is called, and isLoaded() is false.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
