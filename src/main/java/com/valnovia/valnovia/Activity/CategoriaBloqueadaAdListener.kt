/*
 * Ad listener for the category screen's interstitial, where every override, onAdFailedToLoad
 * included, has an empty body.
 */
package com.valnovia.valnovia.Activity

import com.google.android.gms.ads.AdListener

internal class CategoriaBloqueadaAdListener : AdListener() {
    override fun f() {
    }

    override fun onAdFailedToLoad(i: Int) {
    }

    override fun j() {
    }
}
