// Stand-in for the Google Mobile Ads SDK: AdView, a banner. loadAd shows a plain "Publicidad"
// placeholder of the chosen size instead of a real ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the real loadAd, which throws when no size or unit id is set, this falls back to
        // 320x50 and never calls the listener.
        AdSize size = adSize != null ? adSize : AdSize.g;
        AdPlaceholders.style(this, size.getWidth(), size.getHeight());
    }
}
