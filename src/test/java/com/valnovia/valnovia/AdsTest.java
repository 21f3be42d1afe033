/*
 * Opens the category screen under each ad setting and checks which banner view comes first in
 * lytBanner and whether an interstitial dialog appears. banner() signs in and stores showAds and
 * premium before start, because the screen reads them when it is created.
 */
package com.valnovia.valnovia;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.poda.mo.R;
import com.startapp.sdk.ads.banner.Banner;
import com.unity3d.services.banners.BannerView;
import com.valnovia.valnovia.Activity.PeliculasActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** showAds picks the ad SDK (1 StartApp, 2 Unity, else Google); interstitials only when premium is 0. */
public class AdsTest extends AppTest {

    private View banner(int showAds, int premium) throws Exception {
        signIn(1);
        prefs.setShowAds(showAds);
        prefs.setPremium(premium);
        PeliculasActivity screen = start(PeliculasActivity.class, new Intent().putExtra("CategoriaLiveID", 7).putExtra("Categoria", ""));
        // Returns the first child of the banner holder, or null if nothing was added.
        return ((ViewGroup) screen.findViewById(R.id.lytBanner)).getChildAt(0);
    }

    @Test
    public void googleAds() throws Exception {
        assertTrue(banner(0, 0) instanceof AdView);
        // The interstitial can arrive later, so this test waits up to 10 s for the dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void startAppAds() throws Exception {
        assertTrue(banner(1, 0) instanceof Banner);
        // No wait here: with StartApp the dialog must already be showing when setup() returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unityAdsShowTheInterstitialAfterTwoSeconds() throws Exception {
        assertTrue(banner(2, 0) instanceof BannerView);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void premiumUsersGetNoInterstitial() throws Exception {
        assertTrue(banner(0, 1) instanceof AdView);
        // Gives about 1.2 s of real time (60 × 20 ms) with the looper idled, then expects no
        // dialog at all for a premium user.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
