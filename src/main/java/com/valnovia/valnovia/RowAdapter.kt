/*
 * Feeds a list of Category items to a list view, one row per category. A category with channels
 * gets a row with its name and a horizontal list of its channels through MovieAdapter. A category
 * without channels gets a header row with just its name. Text and background colors follow the
 * dark-mode preference.
 */
package com.valnovia.valnovia

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.adapter.MovieAdapter
import com.valnovia.valnovia.model.Category
import com.poda.mo.R

class RowAdapter(private val context: Context, private val listaDatos: ArrayList<Category>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getCount(): Int {
        return listaDatos.size
    }

    override fun getItem(position: Int): Any {
        return listaDatos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is not reused: every call inflates a new row, so each scroll rebuilds the
        // holder and, for channel rows, a new MovieAdapter.
        var convertView: View = if (listaDatos[position].channels.size > 0) {
            inflater.inflate(R.layout.item_layaut_peliculas, parent, false)
        } else {
            inflater.inflate(R.layout.item_layaut_cabeceropeliculas, parent, false)
        }
        // The same test picks both the layout and the holder, and the two must match:
        // MovieRowHolder looks up rvPeliculas, so it is only used on item_layaut_peliculas.
        if (listaDatos[position].channels.size > 0) {
            val holder = MovieRowHolder(convertView)
            convertView.tag = holder
            val sharedPref = AppPreferences(context)
            holder.title.text = listaDatos[position].name
            // Each channel row gets its own left-to-right layout manager, because a RecyclerView
            // cannot share one with another list.
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            holder.moviesRecycler.layoutManager = layoutManager
            val adapter = MovieAdapter(context, listaDatos[position].channels, 1)
            holder.moviesRecycler.adapter = adapter
            // Dark mode swaps the two colors, giving blanco text on a fondonegro background and
            // the reverse otherwise; header rows below do the same.
            if (sharedPref.darkMode) {
                holder.title.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
                holder.rowLayout.setBackgroundColor(Color.parseColor(context.getString(R.color.fondonegro)))
            } else {
                holder.title.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
                holder.rowLayout.setBackgroundColor(Color.parseColor(context.getString(R.color.blanco)))
            }
        } else {
            val holder = HeaderRowHolder(convertView)
            convertView.tag = holder
            val sharedPref = AppPreferences(context)
            holder.title.text = listaDatos[position].name
            if (sharedPref.darkMode) {
                holder.title.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
                holder.rowLayout.setBackgroundColor(Color.parseColor(context.getString(R.color.fondonegro)))
            } else {
                holder.title.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
                holder.rowLayout.setBackgroundColor(Color.parseColor(context.getString(R.color.blanco)))
            }
        }
        return convertView
    }
}
