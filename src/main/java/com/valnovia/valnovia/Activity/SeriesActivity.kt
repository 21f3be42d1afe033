/*
 * Shows one series' title, description and logo from the extras. btnReproducir starts
 * ReproductorActivity with the same Bundle, so UrlCanal, Refer and Titulo pass through unchanged.
 */
package com.valnovia.valnovia.Activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.poda.mo.R
import com.squareup.picasso.Picasso

/**
 * Shows a series (Titulo, Descripcion, Logo) and plays it through ReproductorActivity with the extras it received.
 */
class SeriesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series)
        val extras = intent.extras ?: Bundle()
        findViewById<TextView>(R.id.txtTitulo).text = extras.getString("Titulo")
        findViewById<TextView>(R.id.txtDescripcion).text = extras.getString("Descripcion")
        val logo = extras.getString("Logo") ?: ""
        // An empty or absent Logo leaves the layout's own image; otherwise Picasso shows the
        // placeholder while loading and on failure.
        if (logo != "") {
            Picasso.with(applicationContext).load(logo).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(findViewById<ImageView>(R.id.imgLogo))
        }
        findViewById<Button>(R.id.btnReproducir).setOnClickListener {
            val player = Intent(this, ReproductorActivity::class.java)
            player.putExtras(extras)
            startActivity(player)
        }
    }
}
