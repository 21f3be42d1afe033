/*
 * Sends the trimmed e-mail from txtCorreo as {"Correo": email} to the session URL and shows the
 * lytCargando overlay while it waits. On success it saves the whole response as the session,
 * stores the e-mail and the encrypted user id, and replaces itself with MainActivity. On error it
 * hides the overlay again and shows a toast.
 */
package com.valnovia.valnovia.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.poda.mo.R
import com.valnovia.valnovia.MainActivity
import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils

import java.net.URLEncoder

import org.json.JSONObject

/**
 * Signs the user in by e-mail, stores the session and opens MainActivity with the extras Splash passed.
 */
class Login_Activity : AppCompatActivity() {

    private fun signIn(email: String) {
        // An empty field stops here with a toast and sends nothing; onCreate trims first, so a
        // field of only spaces also counts as empty.
        if (email.isEmpty()) {
            Toast.makeText(applicationContext, "Escribe tu correo electrónico", Toast.LENGTH_SHORT).show()
            return
        }
        findViewById<RelativeLayout>(R.id.lytCargando).visibility = View.VISIBLE
        val request = JsonObjectRequest(Request.Method.POST, ApiEndpoints(applicationContext).sessionUrl, JSONObject().put("Correo", email),
            Response.Listener<JSONObject> { response ->
                ValnoViaUtils.saveUserSession(response.toString(), applicationContext)
                // Preferences are read after saveUserSession, so userId below is whatever is
                // stored by then, or 0 if nothing is.
                val appPreferences = AppPreferences(applicationContext)
                appPreferences.setEmail(email)
                // DonacionNuevaActivity URL-decodes and decrypts this id.
                val id = ValnoViaUtils.encryptWithUserKey(appPreferences.userId.toString(), applicationContext)
                // Stored URL-encoded, so getId always hands back the encoded form.
                appPreferences.setId(URLEncoder.encode(id, "utf-8"))
                val main = Intent(applicationContext, MainActivity::class.java)
                // Copies every extra of the Intent that started this screen, so MainActivity gets
                // the announcement extras that showAnnouncement reads.
                main.putExtras(intent)
                startActivity(main)
                // finish takes login off the back stack, so Back from MainActivity does not return
                // here.
                finish()
            },
            Response.ErrorListener {
                findViewById<RelativeLayout>(R.id.lytCargando).visibility = View.GONE
                Toast.makeText(applicationContext, "Ocurrio un error al iniciar sesión", Toast.LENGTH_SHORT).show()
            })
        // A new request queue is made on each attempt, so every tap sends its own request.
        Volley.newRequestQueue(this).add(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.btnEntrar).setOnClickListener {
            signIn(findViewById<EditText>(R.id.txtCorreo).text.toString().trim())
        }
    }
}
