/*
 * Turns a list of Movie objects into single-line rows, one text view per item, with the text color
 * set by the dark mode preference. getView reuses a recycled row when the list offers one and
 * takes its ServerViewHolder from the view's tag. Otherwise it inflates a new row and stores a new
 * holder in the tag.
 */
package com.valnovia.valnovia.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.model.Movie
import com.poda.mo.R

class ServerAdapter(private val context: Context, private val data: ArrayList<Movie>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(this.context)

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mView: View?
        val holder: ServerViewHolder

        val preferences = AppPreferences(context)

        // The tag set in this branch is what the else branch casts back, so convertView must be a
        // row this adapter created.
        if (convertView == null) {
            mView = inflater.inflate(R.layout.item_layaut_servidorpelicula, parent, false)

            //creamos el holder
            holder = ServerViewHolder(mView)
            mView.tag = holder
        } else {
            mView = convertView
            holder = mView.tag as ServerViewHolder
        }

        // The row text comes from the Movie's logo property.
        holder.title.setText(data[position].logo)

        // The color is set on every bind because a recycled row keeps whatever color it had
        // before.
        if (preferences.darkMode) {
            holder.title.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
        } else {
            holder.title.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
        }

        return mView
    }


}
