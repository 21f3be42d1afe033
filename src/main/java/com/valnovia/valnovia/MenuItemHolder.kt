/*
 * Holds the seven views of one menu row, found once when MenuAdapter inflates item_layaut_menu and
 * then kept in the row's tag for reuse. Each lookup is cast to a non-null type, so a null view or
 * a layout missing one of these ids throws at construction.
 */
package com.valnovia.valnovia

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.poda.mo.R

internal class MenuItemHolder(view: View?) {
    val categoryText: TextView
    val categoryImage: ImageView
    val blockedImage: ImageView
    val settingsLayout: RelativeLayout
    val categoriesLayout: RelativeLayout
    val settingsText: TextView
    val categoriesText: TextView

    init {
        categoryText = view?.findViewById<View>(R.id.txtCategoria) as TextView
        categoryImage = view?.findViewById<View>(R.id.imgCategoria) as ImageView
        blockedImage = view?.findViewById<View>(R.id.imgBloqueda) as ImageView
        settingsLayout = view?.findViewById<View>(R.id.lytAjustes) as RelativeLayout
        categoriesLayout = view?.findViewById<View>(R.id.lytCategorias) as RelativeLayout
        settingsText = view?.findViewById<View>(R.id.txtAjustes) as TextView
        categoriesText = view?.findViewById<View>(R.id.txtCategorias) as TextView
    }
}
