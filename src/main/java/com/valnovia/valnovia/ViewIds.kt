/*
 * Exposes resource ids as properties so other classes can read them by these names. Each value is
 * the generated R.id integer, fixed at build time, and toolbar refers to my_toolbar.
 */
package com.valnovia.valnovia

import com.poda.mo.R

/**
 * The ids of the views that CategoriaBloqueadaActivity, DonacionNuevaActivity and FavoritosActivity read.
 */
object ViewIds {
    val lytCargando = R.id.lytCargando
    val lytBanner = R.id.lytBanner
    val toolbar = R.id.my_toolbar
    val backButton = R.id.btnAtras
    val backImageButton = R.id.atras
    val favoritesRecycler = R.id.recyclerview
    val lstCategorias = R.id.lstCategorias
    val lstLigasPay = R.id.lstLigasPay
    val donationText = R.id.txtDonacion
}
