/*
 * Ad listener for the favorites interstitial, whose overrides, onAdFailedToLoad included, all have
 * empty bodies.
 */
package com.valnovia.valnovia.Activity

import com.google.android.gms.ads.AdListener

internal class FavoritosAdListener : AdListener() {
    override fun f() {
    }

    override fun onAdFailedToLoad(i: Int) {
    }

    override fun j() {
    }
}
