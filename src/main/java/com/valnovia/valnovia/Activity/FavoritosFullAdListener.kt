package com.valnovia.valnovia.Activity

import com.google.android.gms.ads.a_2

/**
 * Each override only calls super, except f(), which does nothing.
 */
internal class FavoritosFullAdListener : a_2() {
    override fun f() {
    }

    override fun g(i: Int) {
        super.g(i)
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
