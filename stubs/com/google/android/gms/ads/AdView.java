/*
 * Stand-in for the play-services-ads library, which no registry here serves. No ad is ever
 * filled: loading does nothing, no listener is called, and isLoaded() is false.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
