package com.valnovia.valnovia.Activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.poda.mo.R
import com.valnovia.valnovia.Utilidades.AppPreferences

/**
 * Hands UrlCanal to the stored default player app and closes; with none stored, plays it here, sending Refer
 * as the Referer header when there is one, under the title Titulo.
 */
class ReproductorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val defaultPlayer = AppPreferences(this).defaultPlayer
        if (defaultPlayer != null) {
            val playerIntent = Intent(Intent.ACTION_VIEW)
            playerIntent.setDataAndType(Uri.parse(extras.getString("UrlCanal") ?: ""), "video/*")
            // setPackage limits the intent to that one app, so no chooser is shown.
            playerIntent.setPackage(defaultPlayer)
            startActivity(playerIntent)
            finish()
            return
        }
        setContentView(R.layout.activity_reproductor)
        findViewById<TextView>(R.id.txtTitulo).text = extras.getString("Titulo")
        val headers = HashMap<String, String>()
        val refer = extras.getString("Refer") ?: ""
        // Without Refer the header map stays empty, so the stream is requested with no extra
        // headers.
        if (refer != "") {
            headers["Referer"] = refer
        }
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView.setMediaController(MediaController(this))
        // A missing UrlCanal becomes an empty Uri.
        videoView.setVideoURI(Uri.parse(extras.getString("UrlCanal") ?: ""), headers)
        videoView.start()
    }
}
