/*
 * Listener set on the interstitial built in PeliculasActivity; all three overrides have empty
 * bodies.
 */
package com.valnovia.valnovia.Activity

import com.google.android.gms.ads.AdListener

class PeliculasInterstitialListener internal constructor() :
    AdListener() {
    override fun f() {}
    override fun onAdFailedToLoad(i: Int) {}
    override fun j() {}
}
