/*
 * Holds the child views of one channel row, looked up once by id from the inflated item layout.
 * ChannelAdapter then sets text, icons, colors and the loading spinner without repeating lookups.
 * Seven views are exposed through read-only getters; the password box, its container and the
 * continue label are looked up but kept private.
 */
package com.valnovia.valnovia.adapter

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.poda.mo.R

class ChannelViewHolder constructor(row: View?) {

    private val mTitle: TextView
    private val mDescription: TextView
    private val mLogo: ImageView
    private val mLocked: ImageView
    private val mLayoutPass: RelativeLayout
    private val mTxtPassword: EditText
    private val mTxtContinuar: TextView
    private val mFavorite: ImageView
    private val mLoading: RelativeLayout
    private val mRow: RelativeLayout

    val title: TextView
        get() = mTitle

    val description: TextView
        get() = mDescription

    val locked: ImageView
        get() = mLocked

    val favorite: ImageView
        get() = mFavorite

    val logo: ImageView
        get() = mLogo

    val loading: RelativeLayout
        get() = mLoading

    val row: RelativeLayout
        get() = mRow

    /**
     * Each lookup uses a safe call followed by a hard cast, so a null row, or a layout missing any
     * of these ten ids, makes the cast throw and construction fail.
     */
    init {
        //extraemos los elementos
        mTitle = row?.findViewById<View>(R.id.txtTitulo) as TextView
        mDescription = row?.findViewById<View>(R.id.txtDescripcion) as TextView
        mLogo = row?.findViewById<View>(R.id.imgLogo) as ImageView
        mLocked = row?.findViewById<View>(R.id.imgBloqueda) as ImageView
        mLayoutPass = row?.findViewById<View>(R.id.lytConfirmarContrasena) as RelativeLayout
        mTxtPassword = row?.findViewById<View>(R.id.txtContrasena) as EditText
        mTxtContinuar = row?.findViewById<View>(R.id.txtContinuar) as TextView
        mFavorite = row?.findViewById<View>(R.id.imgFavorito) as ImageView
        mLoading = row?.findViewById<View>(R.id.lytCargandoCanalI) as RelativeLayout
        mRow = row?.findViewById<View>(R.id.lytRenglon) as RelativeLayout

    }

}
