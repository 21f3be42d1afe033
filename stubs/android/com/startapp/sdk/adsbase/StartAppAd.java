// Stand-in for the StartApp SDK: StartAppAd. showAd puts up a plain "Publicidad" placeholder
// dialog instead of a real interstitial; there is no splash ad to disable.
package com.startapp.sdk.adsbase;

import android.content.Context;
import com.google.android.gms.ads.AdPlaceholders;

public class StartAppAd {

    /** Call on the main thread. Shows nothing unless the context is a live Activity. */
    public static void showAd(Context context) {
        AdPlaceholders.showInterstitial(context);
    }

    public static void disableSplash() {
    }
}
