// Stand-in for the StartApp SDK: StartAppSDK initialization and consent; only keeps the values.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private static volatile String appId;
    private static volatile boolean consent;

    private StartAppSDK() {
    }

    /**
     * Only keeps appId; StartApp's init also starts the SDK.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp,
                                      boolean enabled) {
        consent = enabled;
    }
}
