/*
 * Runs a movie search for the text passed in the launching intent and shows the matches in a
 * three-column grid, with ads around it. onCreate reads the query into the toolbar title, picks
 * the interstitial and banner ads from the stored preferences, applies the background color, and
 * then starts loadMovies. loadMovies URL-encodes the query and posts a TokenRequest to the search
 * URL. A success parses the response and binds a new MovieAdapter; a failure calls loadMovies
 * again until three failures in a row, counted in retryCount. On the Google Mobile Ads path, a
 * Timer checks each second whether the interstitial can be shown, and onDestroy cancels it.
 */
package com.valnovia.valnovia.Activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.valnovia.valnovia.TokenRequest
import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.adapter.MovieAdapter
import com.valnovia.valnovia.model.Channel
import com.poda.mo.R
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd

import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class PeliculasBusquedaActivity : AppCompatActivity() {
    /**
     * Holds the last successful parse; each response replaces it and hands it to a fresh
     * MovieAdapter.
     */
    var movies = ArrayList<Channel>()
    /**
     * Counts consecutive failed searches; a response or the third failure resets it to 0, so the
     * next run of failures starts from zero.
     */
    var retryCount = 0
    /**
     * Each call shows the loading overlay and queues one POST; the error listener may call it
     * again, so one search can span several calls in sequence.
     */
    private fun loadMovies() {
        var appPreferences = AppPreferences(applicationContext)

        // A new request queue is created on every call, including each retry, and stopped once its
        // request has finished.
        val requestQueue = Volley.newRequestQueue(this@PeliculasBusquedaActivity)
        requestQueue.addRequestFinishedListener<JSONObject> { requestQueue.stop() }
        val apiEndpoints = ApiEndpoints(applicationContext)
        // Falls back to the raw query if encoding throws. Example: "star wars" is sent as
        // "star+wars", since URLEncoder turns spaces into + and escapes other reserved characters
        // as UTF-8 %XX sequences.
        var encodedQuery = query
        try {
            encodedQuery = URLEncoder.encode(query, "utf-8")
        }catch (e:Exception) {}
        var url = apiEndpoints.getMovieSearchUrl(
            appPreferences.userId,
            encodedQuery
        )
        var relativeLayoutLoading = findViewById<RelativeLayout>(R.id.lytCargando)
        // The overlay stays shown across retries and is hidden only by a bound response or by the
        // third failure.
        relativeLayoutLoading.visibility = View.VISIBLE
        val objectRequest: Response.Listener<JSONObject> = object : Response.Listener<JSONObject> {
            override fun onResponse(response:JSONObject) {
                retryCount=0
                movies = ValnoViaUtils.parseUnlockedChannels(response.toString())
                // Every response builds a new layout manager and adapter, replacing the previous
                // results; 3 is the column count.
                var grid : GridLayoutManager = GridLayoutManager(applicationContext, 3)
                var recyclerview: RecyclerView = findViewById<RecyclerView>(R.id.recyclerview)
                recyclerview.layoutManager = grid
                var adapter : MovieAdapter = MovieAdapter(applicationContext,movies,2)
                recyclerview.adapter = adapter
                relativeLayoutLoading.visibility = View.GONE

            }
        }
        val jsonObjectRequest: Request<JSONObject> = TokenRequest(
            Request.Method.POST,
            url,
            null,
            objectRequest,
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    // Worked example: failures one and two raise retryCount to 1 and 2 and call
                    // loadMovies again; the third raises it to 3, resets it, hides the overlay and
                    // shows the toast, so one search queues at most three requests.
                    retryCount++
                    if (retryCount >= 3) {
                        retryCount = 0
                        relativeLayoutLoading.visibility = View.GONE
                        Toast.makeText(
                            applicationContext,
                            "Ocurrio un error al consultar las peliculas",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {


                        loadMovies()
                    }
                }
            },applicationContext
        )
        // The timeout is in milliseconds; Volley's default retry count and backoff multiplier act
        // inside each request before onErrorResponse fires, in addition to the manual retries
        // above.
        val socketTimeout = 30000 // 30 seconds
        val policy: DefaultRetryPolicy = DefaultRetryPolicy(
            socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Set before add so the first attempt already uses this policy.
        jsonObjectRequest.setRetryPolicy(policy)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Search text from the "Busqueda" extra, also shown as the toolbar title; it keeps its initial
     * value when there are no extras.
     */
    private var query : String = ""


    /**
     * Assigned only on the Google Mobile Ads path in onCreate; showInterstitialAd is reached only
     * from the timer started on that path, after the assignment.
     */
    private lateinit var interstitialAd  : InterstitialAd
    private lateinit var timer  : Timer

    /**
     * Configures the ad with the itrBlockCategories unit id and its listener without loading it;
     * requestInterstitialAd starts the load.
     */
    private fun buildInterstitialAd(): InterstitialAd {
        val ad = InterstitialAd(this)
        val appPreferences= AppPreferences(applicationContext)
        ad.setAdUnitId(appPreferences.itrBlockCategories)
        ad.setAdListener(PeliculasBusquedaInterstitialListener())
        return ad
    }

    private fun requestInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }

    /**
     * Chooses the grid background from the darkMode preference, reading the color resource as a
     * string and parsing it with Color.parseColor.
     */
    @SuppressLint("ResourceType")
    private fun applyBackground() {
        val appPreferences = AppPreferences(applicationContext)
        val isDarkMode = appPreferences.darkMode
        if (isDarkMode){
            this.findViewById<RecyclerView>(R.id.recyclerview).setBackgroundColor(Color.parseColor(this.getString(R.color.fondonegro)))
        }else{
            this.findViewById<RecyclerView>(R.id.recyclerview).setBackgroundColor(Color.parseColor(this.getString(R.color.blanco)))

        }
    }

    /**
     * setContentView must come first, since every later findViewById needs the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_peliculasbusqueda)
        val myToolbar :Toolbar = (findViewById<Toolbar>(R.id.my_toolbar))
        var appPreferences = AppPreferences(applicationContext)
        setSupportActionBar(myToolbar)
        var bundle = intent.extras
        if(bundle!=null) {
            // When extras exist, the "Busqueda" key must hold a String, or the as cast throws.
            query = bundle["Busqueda"] as String
            findViewById<TextView>(R.id.txtTituloBar).text=query
        }
        // Interstitials are shown only when premium is 0. showAds picks the path: 1 is StartApp, 2
        // is ValnoViaUtils.showDelayedAd, and any other value uses a Google Mobile Ads
        // interstitial.
        if (appPreferences.premium == 0) {
            if(appPreferences.showAds == 1){
                StartAppAd.showAd(this);
            }else{
                if(appPreferences.showAds==2)
                {
                    ValnoViaUtils.showDelayedAd(this, appPreferences.itrMain)
                }else {
                    //ADMOD INIT
                    interstitialAd = buildInterstitialAd()
                    requestInterstitialAd()
                    // The timer thread polls every second and hands each check to the UI thread.
                    // Polling ends once the ad has loaded and been shown, or with the screen.
                    timer = Timer()
                    // Checks every second whether the interstitial is ready to be shown
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            runOnUiThread {
                                showInterstitialAd()
                            }
                        }
                    }, 0, 1000)
                }

            }

        }
        // The banner follows showAds alone and is not gated by premium, unlike the interstitial
        // block above.
        if(appPreferences.showAds == 1){
            // LayoutParams heights are in pixels, so this sets 160 px whatever the screen density.
            findViewById<RelativeLayout>(R.id.lytBanner).layoutParams.height=160
            var banner: Banner? = Banner(this);
            val bannerParameters = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Centers the StartApp banner horizontally and pins it to the bottom of lytBanner.
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById<RelativeLayout>(R.id.lytBanner).addView(banner, bannerParameters)
        }else{
            if(appPreferences.showAds==2)
            {

                    ValnoViaUtils.loadBanner(
                        this,
                        findViewById(R.id.lytBanner),
                        appPreferences.bannerMainId,
                        appPreferences.pid
                    )
            }else{
                // Any showAds value other than 1 or 2 loads a Google Mobile Ads banner with the
                // bannerSeries unit id.
                val adView = AdView(this)
                adView.setAdSize(AdSize.g)
                adView.setAdUnitId(appPreferences.bannerSeries)
                adView.setAdListener(PeliculasBusquedaBannerListener())
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
                findViewById<RelativeLayout>(R.id.lytBanner).addView(adView)

            }
        }
        applyBackground()
        loadMovies()
        findViewById<ImageButton>(R.id.atras).setOnClickListener {
            finish()
        }
    }

    /**
     * Invoked on the UI thread by the timer. Until the ad has loaded it does nothing; then it
     * shows the ad and cancels the timer so no further checks are scheduled.
     */
    private fun showInterstitialAd(){
        if (interstitialAd.isLoaded) {
            interstitialAd.show()
            timer.cancel()
        }
    }

    /**
     * timer exists only on the Google Mobile Ads path, so the isInitialized check stops the other
     * paths from throwing UninitializedPropertyAccessException.
     */
    override fun onDestroy() {
        // polling for the interstitial ends with the screen, whether or not the ad was shown
        if (::timer.isInitialized) timer.cancel()
        super.onDestroy()
    }
}
