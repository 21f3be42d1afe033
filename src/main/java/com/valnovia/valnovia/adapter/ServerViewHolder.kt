/*
 * Looks up a server row's title and background views once; only the title is exposed to
 * ServerAdapter.
 */
package com.valnovia.valnovia.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.poda.mo.R

class ServerViewHolder constructor(row: View?) {

    /**
     * A null row or a missing id makes the cast throw.
     */
    private val mTitle: TextView = row?.findViewById<View>(R.id.txtTitulo) as TextView //extraemos el titulo
    private val mFondo: RelativeLayout = row?.findViewById<View>(R.id.lytFondoServidor) as RelativeLayout //extraemos su fondo

    val title: TextView
        get() = mTitle
}
