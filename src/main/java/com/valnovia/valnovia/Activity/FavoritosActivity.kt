/*
 * Shows the user's favorites in a three-column grid, plus an interstitial and a banner chosen by
 * the premium and showAds preferences. loadMovies posts to the favorites URL through a new queue.
 * On success it resets retryCount and rebuilds the grid. On error it calls itself again until
 * three failures in a row, then hides the overlay and shows a toast. The interstitial is polled
 * once a second on the UI thread until loaded, shown once, and its timer is cancelled there or in
 * onDestroy. The banner branch depends only on showAds, not on premium.
 */
package com.valnovia.valnovia.Activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.valnovia.valnovia.TokenRequest
import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.ViewIds
import com.valnovia.valnovia.adapter.MovieAdapter
import com.valnovia.valnovia.model.Channel
import com.poda.mo.R
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class FavoritosActivity : AppCompatActivity() {

    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var timer: Timer

    /**
     * Counts failed loads in a row and is shared by the recursive calls. Example: two failures
     * bring it to 2, each followed by a new loadMovies. The third brings it to 3, so it resets to
     * 0 and the toast is shown.
     */
    var retryCount = 0
    /**
     * Replaced by each successful response and handed straight to the new adapter.
     */
    var movies = ArrayList<Channel>()
    private var url = ""

    private fun loadMovies() {
        val appPreferences = AppPreferences(applicationContext)
        // Each call, including each retry, creates its own queue. The listener below stops that
        // queue when its request finishes.
        val requestQueue: RequestQueue = Volley.newRequestQueue(this@FavoritosActivity)
        // each load and retry has its own queue, stopped once its request has finished
        requestQueue.addRequestFinishedListener<JSONObject> { requestQueue.stop() }
        val apiEndpoints = ApiEndpoints(applicationContext)
        val favoritesUrl = apiEndpoints.getFavoritesUrl(appPreferences.userId)
        findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.VISIBLE
        val request: Request<JSONObject> = TokenRequest(
            Request.Method.POST, favoritesUrl, null,
            Response.Listener<JSONObject> { response ->
                retryCount = 0
                movies = ValnoViaUtils.parseChannels(response.toString())
                // The grid uses a span count of 3, and the adapter is also given 3.
                val layoutManager = GridLayoutManager(applicationContext, 3)
                findViewById<RecyclerView>(ViewIds.favoritesRecycler).layoutManager = layoutManager
                val adapter = MovieAdapter(applicationContext, movies, 3)
                findViewById<RecyclerView>(ViewIds.favoritesRecycler).adapter = adapter
                findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE
            },
            Response.ErrorListener {
                // Retry the request up to three times before giving up
                retryCount++
                if (retryCount >= 3) {
                    retryCount = 0
                    findViewById<RelativeLayout>(ViewIds.lytCargando).visibility = View.GONE
                    Toast.makeText(applicationContext, "Ocurrio un error al consultar las peliculas", Toast.LENGTH_SHORT).show()
                } else {
                    // This runs only after Volley's own retries under the request's retry policy
                    // have failed, so each count here covers a full set of attempts.
                    loadMovies()
                }
            },
            applicationContext
        )
        // The initial timeout is 30000 ms, with Volley's default retry count and backoff
        // multiplier, applied within a single request before the error listener fires.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue.add(request)
    }

    private fun createInterstitialAd(): InterstitialAd {
        val ad = InterstitialAd(this)
        val appPreferences = AppPreferences(applicationContext)
        // Uses the same itrBlockCategories ad unit as the category screen.
        ad.setAdUnitId(appPreferences.itrBlockCategories)
        ad.setAdListener(FavoritosAdListener())
        return ad
    }

    @SuppressLint("ResourceType")
    private fun applyThemeBackground() {
        val preference = AppPreferences(applicationContext)
        if (preference.darkMode) {
            findViewById<RecyclerView>(ViewIds.favoritesRecycler).setBackgroundColor(Color.parseColor(getString(R.color.fondonegro)))
        } else {
            findViewById<RecyclerView>(ViewIds.favoritesRecycler).setBackgroundColor(Color.parseColor(getString(R.color.blanco)))
        }
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    /**
     * Must run on the main thread, which the timer task ensures through runOnUiThread.
     */
    private fun showAdAndCancelTimer() {
        // The timer polls this every second until isLoaded is true. After show() runs, the timer is
        // cancelled so it fires only once.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            timer.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favoritos)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        val appPreferences = AppPreferences(applicationContext)
        val bundle = intent.extras

        if (appPreferences.premium == 0) {
            if (appPreferences.showAds == 1) {
                StartAppAd.showAd(this)
            } else if (appPreferences.showAds == 2) {
                ValnoViaUtils.showDelayedAd(this, appPreferences.itrMain)
            } else {
                mInterstitialAd = createInterstitialAd()
                loadInterstitialAd()
                // Check every second until the interstitial has loaded, then show it
                timer = Timer()
                // The first check runs at once, then one runs every 1000 ms on the timer thread.
                // runOnUiThread moves each check to the main thread.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread { showAdAndCancelTimer() }
                    }
                }, 0, 1000)
            }
        }

        if (appPreferences.showAds == 1) {
            // The height is set in pixels to 160. The StartApp banner is then centered
            // horizontally and pinned to the bottom of that layout.
            findViewById<RelativeLayout>(ViewIds.lytBanner).layoutParams.height = 160
            val banner = Banner(this)
            val bannerParameters = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL)
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            findViewById<RelativeLayout>(ViewIds.lytBanner).addView(banner, bannerParameters)
        } else if (appPreferences.showAds == 2) {
            // showAds 2 passes the banner layout, bannerMainId and pid to loadBanner.
            ValnoViaUtils.loadBanner(this, findViewById<RelativeLayout>(ViewIds.lytBanner), appPreferences.bannerMainId, appPreferences.pid)
        } else {
            // Any other showAds value uses an AdView with the bannerSeries unit id. It is added to
            // the layout right after loadAd is called, without waiting for the ad to load.
            val adView = AdView(this@FavoritosActivity)
            adView.adSize = AdSize.g
            adView.adUnitId = appPreferences.bannerSeries
            adView.adListener = FavoritosFullAdListener()
            adView.loadAd(AdRequest.Builder().build())
            findViewById<RelativeLayout>(ViewIds.lytBanner).addView(adView)
        }
        applyThemeBackground()
        // Loading starts after the ads and background are set, and the overlay stays visible until
        // loadMovies succeeds or gives up.
        loadMovies()
        findViewById<ImageButton>(ViewIds.backImageButton).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // polling for the interstitial ends with the screen, whether or not the ad was shown
        if (::timer.isInitialized) timer.cancel()
        super.onDestroy()
    }
}
