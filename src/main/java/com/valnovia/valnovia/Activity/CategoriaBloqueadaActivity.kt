/*
 * Shows a list of categories fetched from the server and, when the premium flag is 0, an ad picked
 * by the showAds preference. onCreate calls loadCategories, whose Volley callbacks fill the
 * category list with a MenuAdapter and hide the loading overlay on success or on error. When
 * showAds is neither 1 nor 2, an interstitial is created and loaded, and a Timer checks it once a
 * second on the UI thread until it is loaded and shown. onDestroy cancels that timer. The list
 * background follows the darkMode preference.
 */
package com.valnovia.valnovia.Activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.MenuAdapter
import com.valnovia.valnovia.TokenRequest
import com.valnovia.valnovia.ViewIds
import com.poda.mo.R
import com.startapp.sdk.adsbase.StartAppAd

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley

import org.json.JSONObject

import java.util.Timer
import java.util.TimerTask

class CategoriaBloqueadaActivity : AppCompatActivity() {

    /**
     * Assigned only in the last ad branch of onCreate, so loadInterstitialAd and
     * showInterstitialAd must run only after that branch has created it.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Like mInterstitialAd, this is created only in that branch, which is why onDestroy checks
     * isInitialized before cancelling it.
     */
    private lateinit var timer: Timer

    private fun loadCategories() {
        val appPreferences = AppPreferences(applicationContext)
        val requestQueue: RequestQueue = Volley.newRequestQueue(this@CategoriaBloqueadaActivity)
        val apiEndpoints = ApiEndpoints(applicationContext)
        // The URL is built from the stored userId and itrMain with an empty third argument. The
        // overlay shown next stays visible until one of the two listeners hides it.
        val url = apiEndpoints.getCategoriesUrl(appPreferences.userId, appPreferences.itrMain, "")
        findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.VISIBLE
        val request = TokenRequest(Request.Method.POST, url, null,
            Response.Listener<JSONObject> { response ->
                val categories = ValnoViaUtils.parseCategories(response.toString())
                // Each successful response builds a new adapter, replacing whatever the list
                // showed before.
                val adapter = MenuAdapter(this@CategoriaBloqueadaActivity, categories!!)
                findViewById<ListView>(ViewIds.lstCategorias).adapter = adapter
                findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE
            },
            Response.ErrorListener { findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE },
            applicationContext
        )
        // Adding the request to the queue starts it. Volley delivers both listeners on the main
        // thread, so they can change views directly.
        requestQueue.add(request)
    }

    private fun createInterstitialAd(): InterstitialAd {
        val ad = InterstitialAd(this)
        val appPreferences = AppPreferences(applicationContext)
        ad.setAdUnitId(appPreferences.itrBlockCategories)
        // The listener is attached here, before loadInterstitialAd calls loadAd.
        ad.setAdListener(CategoriaBloqueadaAdListener())
        return ad
    }

    /**
     * The lint check is suppressed because a color resource id is passed to getString, and the
     * resulting string is then parsed as a color.
     */
    @SuppressLint("ResourceType")
    private fun applyThemeBackground() {
        val preference = AppPreferences(applicationContext)
        if (preference.darkMode) {
            findViewById<ListView>(ViewIds.lstCategorias).setBackgroundColor(Color.parseColor(getString(R.color.fondonegro)))
        } else {
            findViewById<ListView>(ViewIds.lstCategorias).setBackgroundColor(Color.parseColor(getString(R.color.blanco)))
        }
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    private fun showInterstitialAd() {
        // The repeating task calls this until isLoaded is true. show() then runs once and the timer
        // is cancelled, so later ticks never reach it.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            timer.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categoriabloqueada)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        val appPreferences = AppPreferences(applicationContext)
        loadCategories()

        findViewById<Button>(ViewIds.backButton).setOnClickListener { finish() }

        if (appPreferences.premium == 0) {
            if (appPreferences.showAds == 1) {
                // showAds 1 shows a StartApp ad at once, and 2 hands itrMain to showDelayedAd.
                // Every other value falls through to the polled interstitial.
                StartAppAd.showAd(this)
            } else if (appPreferences.showAds == 2) {
                ValnoViaUtils.showDelayedAd(this, appPreferences.itrMain)
            } else {
                mInterstitialAd = createInterstitialAd()
                loadInterstitialAd()
                // Check every second until the interstitial has loaded, then show it
                timer = Timer()
                // The delay is 0 ms and the period 1000 ms, so the first check runs at once and
                // then every second. TimerTask runs on the timer's own thread, so runOnUiThread
                // moves the check and show() to the main thread.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread { showInterstitialAd() }
                    }
                }, 0, 1000)
            }
        }
        // The request started above is asynchronous, so the background is set before the list
        // receives its adapter.
        applyThemeBackground()
    }

    override fun onDestroy() {
        // polling for the interstitial ends with the screen, whether or not the ad was shown
        if (::timer.isInitialized) timer.cancel()
        super.onDestroy()
    }
}
