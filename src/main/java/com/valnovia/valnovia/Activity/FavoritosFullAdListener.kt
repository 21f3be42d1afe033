/*
 * Listener for the favorites banner AdView. Apart from the empty f, each override only calls the
 * AdListener implementation it replaces, adding no behavior of its own.
 */
package com.valnovia.valnovia.Activity

import com.google.android.gms.ads.AdListener

internal class FavoritosFullAdListener : AdListener() {
    override fun f() {
    }

    override fun onAdFailedToLoad(i: Int) {
        super.onAdFailedToLoad(i)
    }

    override fun i() {
        super.i()
    }

    override fun j() {
        super.j()
    }

    override fun k() {
        super.k()
    }
}
