package com.valnovia.valnovia.Activity

import com.google.android.gms.ads.a_2

/**
 * Every callback is empty, so ad events are ignored.
 */
internal class FavoritosAdListener : a_2() {
    override fun f() {
    }

    override fun g(i: Int) {
    }

    override fun j() {
    }
}
