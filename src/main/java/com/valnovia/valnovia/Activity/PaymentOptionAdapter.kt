/*
 * Backs a list with one row per PaymentOption in list order, using the position as the item id.
 */
package com.valnovia.valnovia.Activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.poda.mo.R
import com.squareup.picasso.Picasso
import com.valnovia.valnovia.model.PaymentOption

/**
 * One row per payment option: its logo, amount and duration.
 */
class PaymentOptionAdapter(private val context: Context, private val opciones: ArrayList<PaymentOption>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return opciones.size
    }

    override fun getItem(position: Int): Any {
        return opciones[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Only a null convertView inflates item_layaut_pago; a recycled row is reused and its
        // fields are overwritten.
        val row = convertView ?: inflater.inflate(R.layout.item_layaut_pago, parent, false)
        row.findViewById<TextView>(R.id.txtMonto).text = opciones[position].amount
        row.findViewById<TextView>(R.id.txtTiempo).text = opciones[position].duration
        // An empty logoImage skips loading, so a recycled row keeps the logo it last showed.
        // Otherwise Picasso loads the URL into imgLogo and shows the placeholder while loading and
        // on failure.
        if (opciones[position].logoImage != "") {
            Picasso.with(context)
                    .load(opciones[position].logoImage)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(row.findViewById<ImageView>(R.id.imgLogo))
        }
        return row
    }
}
