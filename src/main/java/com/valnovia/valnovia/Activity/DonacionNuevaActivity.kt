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
import com.valnovia.valnovia.model.PayLeague
import com.poda.mo.R

import d.a.a.o
import d.a.a.p
import d.a.a.w.k

import java.net.URLDecoder

import org.json.JSONObject

/**
 * Shows payment options from the server. Tapping an entry opens its b() value as a URI with
 * ACTION_VIEW.
 */
class DonacionNuevaActivity : AppCompatActivity() {
    var payLeagues: ArrayList<PayLeague>? = ArrayList()

    private fun loadDonations() {
        val appPreferences = AppPreferences(applicationContext)
        val requestQueue: o = d.a.a.w.o.a(this@DonacionNuevaActivity)
        val apiEndpoints = ApiEndpoints(applicationContext)
        val url = apiEndpoints.userLoginUrl
        findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.VISIBLE
        val request = k(1, url, null,
            p.b_2<JSONObject> { response ->
                payLeagues = ValnoViaUtils.parsePaymentOptions(response.toString())
                // The list is filled only when more than one option arrives. With 0 or 1 entries
                // the ListView stays empty, but entry 0 is still read below.
                if (payLeagues!!.size > 1) {
                    refreshList(this@DonacionNuevaActivity)
                }
                // Any exception here is swallowed, including one from an empty list or a failed
                // decrypt. This keeps the overlay hide below reachable.
                try {
                    // The stored id is URL-decoded as UTF-8 before it is decrypted.
                    val facei = ValnoViaUtils.decryptWithUserKey(URLDecoder.decode(appPreferences.id.toString(), "utf-8"), applicationContext)
                    // Insert the user's decoded id into the text of the first entry
                    val texto = payLeagues!![0].d().replace("idaplicacionusuarioremp", facei, false)
                    findViewById<TextView>(ViewIds.donationText).text = texto
                } catch (ignored: Exception) {}
                findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE
            },
            p.a_2 { findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE }
        )
        requestQueue.a(request)
    }

    private fun populateList() {
        val adapter = PayLeagueAdapter(this@DonacionNuevaActivity, payLeagues!!)
        findViewById<ListView>(ViewIds.lstLigasPay).adapter = adapter
    }

    @SuppressLint("ResourceType")
    private fun applyThemeBackground() {
        val preference = AppPreferences(applicationContext)
        if (preference.esDark) {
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
        // position indexes payLeagues directly, so the adapter must be built from this same list.
        findViewById<ListView>(ViewIds.lstLigasPay).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val uri = Uri.parse(payLeagues!![position].b())
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        applyThemeBackground()
        loadDonations()
    }

    /**
     * Lets the response callback rebuild the adapter from the current payLeagues.
     */
    companion object {
        fun refreshList(activity: DonacionNuevaActivity) {
            activity.populateList()
        }
    }
}
