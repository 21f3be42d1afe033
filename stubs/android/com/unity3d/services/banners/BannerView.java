// Stand-in for the Unity Ads SDK: BannerView. load() shows a plain "Publicidad" placeholder of
// the requested size and reports it loaded.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.TextView;
import com.google.android.gms.ads.AdPlaceholders;

public class BannerView extends TextView {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once on the calling thread and never fails, unlike Unity Ads, which loads
     * the banner over the network.
     */
    public void load() {
        AdPlaceholders.style(this, size.getWidth(), size.getHeight());
        if (listener != null) {
            listener.onBannerLoaded(this);
        }
    }
}
