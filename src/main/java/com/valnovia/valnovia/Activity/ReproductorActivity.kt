package com.valnovia.valnovia.Activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.poda.mo.R

/**
 * Plays UrlCanal, sending Refer as the Referer header when there is one, under the title Titulo.
 */
class ReproductorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reproductor)
        val extras = intent.extras ?: Bundle()
        findViewById<TextView>(R.id.txtTitulo).text = extras.getString("Titulo")
        val headers = HashMap<String, String>()
        val refer = extras.getString("Refer") ?: ""
        if (refer != "") {
            headers["Referer"] = refer
        }
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(extras.getString("UrlCanal") ?: ""), headers)
        videoView.start()
    }
}
