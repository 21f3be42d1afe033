/*
 * Lists payment options loaded from the server and fills a text view from the first option's
 * title. onCreate wires the back button and item clicks, applies the dark or light background, and
 * then calls loadDonations. Its response callback replaces paymentOptions, rebuilds the adapter
 * through refreshList when the list is not empty, and hides the loading overlay. Errors only hide
 * the overlay.
 */
package com.valnovia.valnovia.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.ViewIds
import com.valnovia.valnovia.model.PaymentOption
import com.poda.mo.R

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.android.volley.toolbox.JsonObjectRequest

import java.net.URLDecoder

import org.json.JSONObject

/**
 * Shows payment options from the server. Tapping an entry opens its PayPal link as a URI with
 * ACTION_VIEW.
 */
class DonacionNuevaActivity : AppCompatActivity() {
    /**
     * Starts empty and is replaced as a whole by each successful response. populateList and the
     * click handler both read it, so they see the same data.
     */
    var paymentOptions: ArrayList<PaymentOption>? = ArrayList()

    private fun loadDonations() {
        val appPreferences = AppPreferences(applicationContext)
        val requestQueue: RequestQueue = Volley.newRequestQueue(this@DonacionNuevaActivity)
        val apiEndpoints = ApiEndpoints(applicationContext)
        val url = apiEndpoints.paymentOptionsUrl
        findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.VISIBLE
        // A plain JsonObjectRequest, unlike the TokenRequest used on the other screens, posted
        // with a null body.
        val request = JsonObjectRequest(Request.Method.POST, url, null,
            Response.Listener<JSONObject> { response ->
                paymentOptions = ValnoViaUtils.parsePaymentOptions(response.toString())
                // With an empty result the adapter is not rebuilt, so the list keeps what it
                // showed before.
                if (paymentOptions!!.size > 0) {
                    refreshList(this@DonacionNuevaActivity)
                }
                // Any exception from decoding, decrypting or reading the first entry is caught,
                // which leaves the text view unchanged. The overlay is still hidden afterwards.
                try {
                    // The stored id is URL-decoded as UTF-8 and then passed with the context to
                    // decryptWithUserKey.
                    val facei = ValnoViaUtils.decryptWithUserKey(URLDecoder.decode(appPreferences.id.toString(), "utf-8"), applicationContext)
                    // Insert the user's decoded id into the text of the first entry
                    val texto = paymentOptions!![0].title.replace("idaplicacionusuarioremp", facei, false)
                    findViewById<TextView>(ViewIds.donationText).text = texto
                } catch (ignored: Exception) {}
                findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE
            },
            Response.ErrorListener { findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE }
        )
        requestQueue.add(request)
    }

    /**
     * Reads paymentOptions with a non-null assertion and is reached only through refreshList.
     */
    private fun populateList() {
        val adapter = PaymentOptionAdapter(this@DonacionNuevaActivity, paymentOptions!!)
        findViewById<ListView>(ViewIds.lstLigasPay).adapter = adapter
    }

    @SuppressLint("ResourceType")
    private fun applyThemeBackground() {
        val preference = AppPreferences(applicationContext)
        if (preference.darkMode) {
            findViewById<ListView>(ViewIds.lstLigasPay).setBackgroundColor(Color.parseColor(getString(R.color.fondonegro)))
        } else {
            findViewById<ListView>(ViewIds.lstLigasPay).setBackgroundColor(Color.parseColor(getString(R.color.blanco)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donacionnuevo)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        findViewById<Button>(ViewIds.backButton).setOnClickListener { finish() }

        findViewById<ListView>(ViewIds.lstLigasPay).isFocusableInTouchMode = true
        // position indexes paymentOptions directly, so the adapter must be built from this same list.
        findViewById<ListView>(ViewIds.lstLigasPay).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val uri = Uri.parse(paymentOptions!![position].payPalLink)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        applyThemeBackground()
        // The request starts last, after the click listener is in place, so taps on the filled
        // list are handled.
        loadDonations()
    }

    /**
     * Lets the response callback rebuild the adapter from the current paymentOptions.
     */
    companion object {
        /**
         * Takes the activity as a parameter because the companion has no instance of its own, and
         * only forwards to populateList.
         */
        fun refreshList(activity: DonacionNuevaActivity) {
            activity.populateList()
        }
    }
}
