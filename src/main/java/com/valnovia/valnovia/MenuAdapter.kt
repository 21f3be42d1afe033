/*
 * Feeds a list of Category items to a list view as menu rows. getView inflates a row only when no
 * recycled view is given, and keeps a MenuItemHolder in the row's tag so later calls skip the view
 * lookups. Each call sets the name, lock icon, category icon, both section headers and the text
 * colors. The colors come from the dark-mode preference, which is read again for every row.
 */
package com.valnovia.valnovia

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.model.Category
import com.poda.mo.R

class MenuAdapter(private val context: Context, private val listaDatos: ArrayList<Category>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return listaDatos.size
    }


    override fun getItem(position: Int): Any {
        return listaDatos[position]
    }

    /**
     * Ids are just positions, so they change whenever the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A new AppPreferences is made on each call, so a change to darkMode takes effect as soon
        // as rows are redrawn.
        val sharedPref = AppPreferences(context)

        // uso de holder para mejorar rendimiento por pocision
        val holder: MenuItemHolder
        var convertView = convertView

        // A recycled view was inflated here earlier and already carries its holder in the tag;
        // casting the tag assumes every view passed back was made by this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layaut_menu, parent, false)

            holder = MenuItemHolder(convertView)
            convertView.tag = holder

        } else {
            holder = convertView.tag as MenuItemHolder
        }

        holder.categoryText.text = listaDatos[position].name

        // Both branches set visibility, since a recycled row may still hold the state of the
        // category it showed before.
        if (listaDatos[position].isBlocked) {
            holder.blockedImage.visibility = View.VISIBLE
        } else {
            holder.blockedImage.visibility = View.GONE
        }




        // The first four positions pick their icon by position alone, which wins over the id.
        // Later rows pick by id, with ic_cine for any unlisted id. For example, position 2 gets
        // ic_premier whatever its id, position 5 with id 7 gets ic_deportes, and position 5 with
        // id 30 falls back to ic_cine.
        if (position == 0) {
            holder.categoryImage.setImageResource(R.drawable.ic_bloqueo)
        } else if (position == 1) {
            holder.categoryImage.setImageResource(R.drawable.ic_bloqueo)
        } else if (position == 2) {
            holder.categoryImage.setImageResource(R.drawable.ic_premier)
        } else if (position == 3) {
            holder.categoryImage.setImageResource(R.drawable.ic_favoritos)
        } else if (listaDatos[position].id == 1) {
            holder.categoryImage.setImageResource(R.drawable.ic_premier)
        } else if (listaDatos[position].id == 2) {
            holder.categoryImage.setImageResource(R.drawable.ic_entretenimiento)
        } else if (listaDatos[position].id == 3) {
            holder.categoryImage.setImageResource(R.drawable.ic_infantil)
        } else if (listaDatos[position].id == 4) {
            holder.categoryImage.setImageResource(R.drawable.ic_mundoycultura)
        } else if (listaDatos[position].id == 5) {
            holder.categoryImage.setImageResource(R.drawable.ic_cine)
        } else if (listaDatos[position].id == 6) {
            holder.categoryImage.setImageResource(R.drawable.ic_series)
        } else if (listaDatos[position].id == 7) {
            holder.categoryImage.setImageResource(R.drawable.ic_deportes)
        } else if (listaDatos[position].id == 8) {
            holder.categoryImage.setImageResource(R.drawable.ic_noticias)
        } else if (listaDatos[position].id == 9) {
            holder.categoryImage.setImageResource(R.drawable.ic_musica)
        } else if (listaDatos[position].id == 10) {
            holder.categoryImage.setImageResource(R.drawable.ic_usaespana)
        } else if (listaDatos[position].id == 11) {
            holder.categoryImage.setImageResource(R.drawable.ic_usaespana)
        } else if (listaDatos[position].id == 12) {
            holder.categoryImage.setImageResource(R.drawable.ic_adultos)
        } else if (listaDatos[position].id == 21) {
            holder.categoryImage.setImageResource(R.drawable.ic_vchoras)
        } else if (listaDatos[position].id == 22) {
            holder.categoryImage.setImageResource(R.drawable.ic_usaespana)
        } else if (listaDatos[position].id == 46) {
            holder.categoryImage.setImageResource(R.drawable.ic_religion)
        } else {
            holder.categoryImage.setImageResource(R.drawable.ic_cine)
        }

        // The settings header is shown on row 0 only and the categories header on row 3 only, so
        // where these sections appear depends on the order of listaDatos.
        if (position == 0) {
            holder.settingsLayout.visibility = View.VISIBLE
        } else {
            holder.settingsLayout.visibility = View.GONE
        }

        if (position == 3) {
            holder.categoriesLayout.visibility = View.VISIBLE
        } else {
            holder.categoriesLayout.visibility = View.GONE
        }

        // Color resources are read back as strings and parsed, which is why getView suppresses the
        // ResourceType lint check; settings and categories text are recolored even on rows where
        // those headers are hidden.
        if (sharedPref.darkMode) {
            holder.categoryText.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
            holder.settingsText.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
            holder.categoriesText.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
        } else {
            holder.categoryText.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
            holder.settingsText.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
            holder.categoriesText.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
        }

        return convertView
    }
}
