// Stand-in for the Google Mobile Ads SDK: InterstitialAd, a full-screen ad. loadAd makes it ready
// at once; show() puts up a plain "Publicidad" placeholder dialog, once per load.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once and no listener callback is made. The real loadAd fetches in the
        // background and reports through the listener.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Call on the main thread. Does nothing unless loaded and the context is a live Activity. */
    public void show() {
        if (loaded && AdPlaceholders.showInterstitial(context)) {
            loaded = false;
        }
    }
}
