// Stand-in for the Unity Ads SDK: BannerErrorInfo, why a banner failed to load.
package com.unity3d.services.banners;

public final class BannerErrorInfo {

    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
