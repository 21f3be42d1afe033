// Stand-in for the Google Mobile Ads SDK: AdListener, the ad event callbacks. All do nothing
// here; the app's subclasses override them (method names as the app calls them).
package com.google.android.gms.ads;

public class AdListener {

    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void i() {
    }

    public void j() {
    }

    public void k() {
    }
}
