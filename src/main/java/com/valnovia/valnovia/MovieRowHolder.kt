/*
 * Holds the title, channel list and background layout of a row that has channels, looked up once
 * for RowAdapter; a null view or a missing id makes a cast throw.
 */
package com.valnovia.valnovia

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.poda.mo.R

internal class MovieRowHolder(view: View?) {
    val title: TextView
    val moviesRecycler: RecyclerView
    private val seeAllText: TextView
    val rowLayout: RelativeLayout

    init {
        title = view?.findViewById<View>(R.id.txtTitulo) as TextView
        moviesRecycler = view?.findViewById<View>(R.id.rvPeliculas) as RecyclerView
        seeAllText = view?.findViewById<View>(R.id.txtVerTodos) as TextView
        rowLayout = view?.findViewById<View>(R.id.lytRenglon) as RelativeLayout
    }
}
