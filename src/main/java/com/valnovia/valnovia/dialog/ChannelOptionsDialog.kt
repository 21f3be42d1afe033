/*
 * Shows a channel's Titulo and Descripcion from the fragment's arguments. btnReproducir starts
 * ReproductorActivity with the whole arguments Bundle, so UrlCanal and Refer pass through.
 */
package com.valnovia.valnovia.dialog

import android.app.DialogFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.poda.mo.R
import com.valnovia.valnovia.Activity.ReproductorActivity

/**
 * A channel's options on a long press: its title and description, and play through ReproductorActivity.
 */
class ChannelOptionsDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_opcionescanal, container, false)
        // Missing arguments become an empty Bundle, so both texts show empty.
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.txtTitulo).text = args.getString("Titulo")
        view.findViewById<TextView>(R.id.txtDescripcion).text = args.getString("Descripcion")
        view.findViewById<Button>(R.id.btnReproducir).setOnClickListener {
            val player = Intent(activity, ReproductorActivity::class.java)
            player.putExtras(args)
            startActivity(player)
            // dismiss runs after startActivity, so the dialog closes as the player opens.
            dismiss()
        }
        return view
    }
}
