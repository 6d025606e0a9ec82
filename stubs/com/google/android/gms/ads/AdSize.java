/*
 * Stand-in for the play-services-ads library, which no registry here serves. No ad is ever
 * filled: loading does nothing, no listener is called, and isLoaded() is false.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
