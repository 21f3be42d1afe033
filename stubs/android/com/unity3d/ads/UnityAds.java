// Stand-in for the Unity Ads SDK: UnityAds. show() puts up a plain "Publicidad" placeholder
// dialog on the main thread and reports it to the listeners as started and completed.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdPlaceholders;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    private static final List<IUnityAdsListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String gameId;

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Only keeps gameId; Unity Ads also starts its SDK here.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    /** May be called from any thread; the ad is shown on the main thread. */
    public static void show(final Activity activity, final String placementId) {
        // Unity Ads plays a real ad; this shows a placeholder and always reports COMPLETED, never
        // SKIPPED.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdPlaceholders.showInterstitial(activity)) {
                for (IUnityAdsListener listener : listeners) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Activity is not showing");
                }
                return;
            }
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
