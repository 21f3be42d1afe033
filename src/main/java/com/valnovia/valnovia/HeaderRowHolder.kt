/*
 * Looks up the title text and row layout of a header row once, for RowAdapter to fill; a null view
 * or a missing id makes a cast throw.
 */
package com.valnovia.valnovia

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.poda.mo.R

internal class HeaderRowHolder(view: View?) {
    val title: TextView
    private val seeAllText: TextView
    val rowLayout: RelativeLayout

    init {
        title = view?.findViewById<View>(R.id.txtTitulo) as TextView
        seeAllText = view?.findViewById<View>(R.id.txtVerTodos) as TextView
        rowLayout = view?.findViewById<View>(R.id.lytRenglon) as RelativeLayout
    }
}
