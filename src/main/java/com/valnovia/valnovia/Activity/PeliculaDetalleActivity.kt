/*
 * Builds a detail screen for one movie or channel from its starting Intent extras, then shows ads,
 * artwork and either a play button or a list of servers. onCreate copies the extras into fields,
 * picks an ad provider from AppPreferences.showAds, applies the dark or light palette, wires the
 * click handlers and loads the logo with Picasso. When tipo is 200 the server list is parsed from
 * urlPage, and each row either opens a trailer or launches ReproductorActivity with that row's
 * values. For other types the play button forwards the stored fields unchanged. On the AdMob path,
 * interstitialAd and timer are shared by onCreate, the polling task and onDestroy.
 */
package com.valnovia.valnovia.Activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.FavoriteRequests
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.adapter.ServerAdapter
import com.valnovia.valnovia.model.Channel
import com.valnovia.valnovia.model.Movie
import com.poda.mo.R
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd

import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_detallepeliculas.*

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Its public properties expose the values received in the starting Intent; their setters are
 * private, so only this activity writes them, in onCreate.
 */
class PeliculaDetalleActivity : AppCompatActivity() {
    /**
     * Created only on the AdMob interstitial path, so onDestroy checks isInitialized before
     * cancelling it.
     */
    private lateinit var timer: Timer
    /**
     * Assigned only on the same path as timer; showInterstitialIfReady reads it and is reached
     * only from that timer, which is created after this field is assigned.
     */
    private lateinit var interstitialAd: InterstitialAd
    private var items: ArrayList<Channel> = ArrayList<Channel>()
    var urlCanal: String = ""
        private set
    private var url: String = ""
    var categoriaLiveId: Int = 0
        private set
    var codCanal: Int = 0
        private set
    var tipo: Int = 0
        private set
    private var logo: String = ""
    var titulo: String = ""
        private set
    var number: Int = 0
        private set
    var descripcion: String = ""
        private set
    var urlReproductor: String = ""
        private set
    var refer: String = ""
        private set
    var extension: String = ""
        private set
    var urlPage: String = ""
        private set
    var contrasena: String = ""
        private set
    /**
     * Holds the parsed server rows when tipo is 200. For other types it stays an empty list while
     * the list view is hidden; the item handler indexes it by row position.
     */
    var servidores: ArrayList<Movie>? = ArrayList<Movie>()
        private set

    /**
     * Nested rather than inner, so it keeps no reference to the activity; its failure override
     * only defers to AdListener.
     */
    class BannerAdListener : AdListener() {

        override fun f() {

        }

        override fun onAdFailedToLoad(p: Int) {
            super.onAdFailedToLoad(p)

        }

        override fun i() {

            super.i()
        }

        override fun j() {
            super.j()

        }

        override fun k() {

            super.k()
        }

    }

    /**
     * ResourceType is suppressed because getString is given color resource ids; each color is read
     * as text and parsed by Color.parseColor. The five views swap between fondonegro and blanco so
     * text contrasts with its background: dark mode gives a fondonegro background with blanco
     * text, and light mode the reverse.
     */
    @SuppressLint("ResourceType")
    private fun applyThemeBackground() {

        var mPreferencias = AppPreferences(applicationContext)
        if(mPreferencias.darkMode) {
            inicio.setBackgroundColor(Color.parseColor(getString(R.color.fondonegro)))
            btnServidores.setTextColor(Color.parseColor(getString(R.color.blanco)))
            tv_name_link.setTextColor(Color.parseColor(getString(R.color.blanco)))
            txtSinopsis.setTextColor(Color.parseColor(getString(R.color.blanco)))
            lstServidores.setBackgroundColor(Color.parseColor(getString(R.color.fondonegro)))
        }else{
            inicio.setBackgroundColor(Color.parseColor(getString(R.color.blanco)))
            btnServidores.setTextColor(Color.parseColor(getString(R.color.fondonegro)))
            tv_name_link.setTextColor(Color.parseColor(getString(R.color.fondonegro)))
            txtSinopsis.setTextColor(Color.parseColor(getString(R.color.fondonegro)))
            lstServidores.setBackgroundColor(Color.parseColor(getString(R.color.blanco)))
        }
    }


    /**
     * Builds the interstitial but does not load it; the unit id comes from the itrBlockCategories
     * preference. loadInterstitialAd must run only after this result is assigned to the lateinit
     * interstitialAd field.
     */
    private fun createInterstitialAd(): InterstitialAd {
        var mPreferencias = AppPreferences(applicationContext)
        val interstitialAd = InterstitialAd(this)
        interstitialAd.setAdUnitId(mPreferencias.itrBlockCategories)
        interstitialAd.setAdListener(InterstitialAdListener())
        return interstitialAd

    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }

    /**
     * Every callback here is empty, so ad events trigger nothing; showing the ad is driven only by
     * the one-second polling set up in onCreate.
     */
    class InterstitialAdListener : AdListener() {
        override fun f() {

        }

        override fun onAdFailedToLoad(p: Int) {

        }

        override fun j() {

        }
    }

    /**
     * In server mode the list and viewuno are shown and viewdos is hidden; showDirectPlayerView is
     * the exact inverse, and btnServidores and tv_name_link toggle between them.
     */
    private fun displayServerList() {
        lstServidores.setVisibility(View.VISIBLE)
        viewuno.setVisibility(View.VISIBLE)
        viewdos.setVisibility(View.GONE)
    }

    private fun showDirectPlayerView() {
        lstServidores.setVisibility(View.GONE)
        viewuno.setVisibility(View.GONE)
        viewdos.setVisibility(View.VISIBLE)
    }

    /**
     * Called once a second from the timer. While the ad is not loaded the call does nothing and
     * the next tick retries; cancelling after show means the ad is shown at most once per screen.
     */
    private fun showInterstitialIfReady() {
        if (interstitialAd.isLoaded)  {
            interstitialAd.show()
            timer.cancel()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detallepeliculas)

        val toolbar: Toolbar = findViewById(R.id.textviewcategoria)
        setSupportActionBar(toolbar)

        val mPreferencias = AppPreferences(applicationContext)

        // When extras exist, each of the thirteen keys must be present with the cast type: a
        // missing key yields null, so the as String or as Int cast throws and onCreate fails.
        // Without any extras the fields keep their defaults of empty strings and zero.
        val extras = intent.extras
        if (extras != null) {
            urlCanal = extras.get("UrlCanal") as String
            categoriaLiveId = extras.get("CategoriaLiveID") as Int
            codCanal = extras.get("CodCanal") as Int
            tipo = extras.get("Tipo") as Int
            number = extras.get("Number") as Int
            logo = extras.get("Logo") as String
            titulo = extras.get("Titulo") as String
            descripcion = extras.get("Descripcion") as String
            urlReproductor = extras.get("Ureproductor") as String
            refer = extras.get("Refer") as String
            // The key is spelled Extencion here, and the same spelling is used when the value is
            // forwarded in both outgoing Intents.
            extension = extras.get("Extencion") as String
            urlPage = extras.get("UrlPage") as String
            contrasena = extras.get("Contrasena") as String

        }
        // Only non-premium users get a full-screen ad. showAds picks the provider: 1 for StartApp,
        // 2 for the ValnoViaUtils delayed ad, and any other value for the AdMob interstitial. The
        // banner below is added whatever the premium value.
        if(mPreferencias.premium == 0) {
            if (mPreferencias.showAds == 1) {
                StartAppAd.showAd(this)
            } else if (mPreferencias.showAds == 2) {
                ValnoViaUtils.showDelayedAd(
                        this@PeliculaDetalleActivity,
                        mPreferencias.itrMain
                )
            } else {
                // Order matters here: the ad must exist before loadInterstitialAd uses it, and the
                // timer's first tick runs immediately with zero delay, then every 1000 ms until a
                // show or onDestroy cancels it.
                interstitialAd = createInterstitialAd()
                loadInterstitialAd()

                // Check every second whether the interstitial is ready to be shown
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask.run executes on the Timer's background thread, so the ad check
                        // is posted to the main thread, where views and the ad may be touched.
                        runOnUiThread { showInterstitialIfReady() }
                    }
                }, 0, 1000)
            }
        }
        if (mPreferencias.showAds == 1){
            // The 160 is in pixels, since LayoutParams sizes are raw pixels; the StartApp Banner
            // is then pinned bottom-centre within lytBanner.
            lytBanner.getLayoutParams().height = 160
            val banner = Banner(this)

            val bannerParameters = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL)
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

            lytBanner.addView(banner, bannerParameters)
        }else if (mPreferencias.showAds == 2){
            ValnoViaUtils.loadBanner(
                    this@PeliculaDetalleActivity,
                    lytBanner,
                    mPreferencias.bannerMainId,
                    mPreferencias.pid)
        }else{
            // Any showAds value other than 1 or 2, including 0, lands here: an AdMob banner with
            // the bannerSeries unit id is built, loaded and appended to lytBanner.
            val mAdView = AdView(this@PeliculaDetalleActivity)
            mAdView.setAdSize(AdSize.g)
            mAdView.setAdUnitId(mPreferencias.bannerSeries)
            mAdView.setAdListener(BannerAdListener())
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            lytBanner.addView(mAdView)
        }
        // Runs after the ad setup but still within onCreate, before the screen is first drawn, so
        // the palette is in place when the views appear.
        applyThemeBackground()
        ibAtras.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        tv_name_link.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDirectPlayerView()
            }
        })
        btnServidores.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                displayServerList()
            }
        })
        imgPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Forwards twelve of the stored fields under the same keys they arrived with; the
                // logo is not passed on. finish then removes this detail screen, so leaving the
                // player does not come back here.
                val i = Intent(getApplicationContext(), ReproductorActivity::class.java)
                i.putExtra("CodCanal", codCanal)
                i.putExtra("Titulo", titulo)
                i.putExtra("Descripcion", descripcion)
                i.putExtra("UrlCanal", urlCanal)
                i.putExtra("CategoriaLiveID", categoriaLiveId)
                i.putExtra("Tipo", tipo)
                i.putExtra("Ureproductor", urlReproductor)
                i.putExtra("Number", number)
                i.putExtra("Refer", refer)
                i.putExtra("Extencion", extension)
                i.putExtra("UrlPage", urlPage)
                i.putExtra("Contrasena", contrasena)
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                finish()
            }
        })
        bt_help.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The favourite is keyed by codCanal; lytCargando and the application context are
                // handed over with it.
                FavoriteRequests.addFavorite(codCanal, lytCargando, applicationContext);
            }
        })

        lstServidores.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                l: Long
            ) {
                if (servidores!!.get(i).logo.uppercase() == "TRAILER"){
                    var trailerYTIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + servidores!!.get(i).title))
                    try {
                        startActivity(trailerYTIntent)
                    } catch (e: ActivityNotFoundException) {
                        // no app on the device opens the trailer's scheme
                        Toast.makeText(applicationContext, "No hay una aplicación para ver el tráiler", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Unlike the play button, this path does not call finish, so the detail screen
                    // stays in place. The row supplies UrlCanal and UrlPage (both its title), Tipo
                    // (its type), Refer (its description) and Extencion (its code); the other
                    // values come from this screen's fields.
                    val i2 = Intent(applicationContext, ReproductorActivity::class.java)
                    i2.putExtra("CodCanal", codCanal)
                    i2.putExtra("Titulo", titulo)
                    i2.putExtra("Descripcion", descripcion)
                    i2.putExtra("UrlCanal", servidores!!.get(i).title)
                    i2.putExtra("CategoriaLiveID", categoriaLiveId)
                    i2.putExtra("Tipo", servidores!!.get(i).type)
                    i2.putExtra("Ureproductor", urlReproductor)
                    i2.putExtra("Number", number)
                    i2.putExtra("Refer", servidores!!.get(i).description)
                    i2.putExtra("Extencion", servidores!!.get(i).code)
                    i2.putExtra("UrlPage", servidores!!.get(i).title)
                    i2.putExtra("Contrasena", contrasena)
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(i2)
                }
            }
        })

        txtSinopsis.setText(descripcion)
        txtTituloBar.setText(titulo)


        // Replace the default app icon logo with a movie image
        logo = logo.replace(
            "https://cdn6.aptoide.com/imgs/5/7/0/570bcb7b296c0747afac21cf5caf9357_icon.png?w=240",
            "https://img.freepik.com/vrije-photo/videoband-met-filmklapper_23-2148133497.jpg?size=626&ext=jpg"
        )
        // An empty logo skips the network load and shows fondopelicula directly. A non-empty logo
        // is loaded into both movie_image and movie_image_background, showing placeholder while
        // loading and fondopelicula if the load fails.
        if (logo != "") {
            try {
                Picasso.with(getApplicationContext())
                    .load(logo)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.fondopelicula)
                    .into(movie_image)
                Picasso.with(getApplicationContext())
                    .load(logo)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.fondopelicula)
                    .into(movie_image_background)
            } catch (e: Exception){
                // Reached when Picasso rejects the path at once, for example a logo made only of
                // spaces, which load throws on; both views then show the placeholder drawable.
                Picasso.with(getApplicationContext())
                        .load(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.fondopelicula)
                        .into(movie_image)
                Picasso.with(getApplicationContext())
                        .load(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.fondopelicula)
                        .into(movie_image_background)
            }
        } else {
            Picasso.with(getApplicationContext())
                    .load(R.drawable.fondopelicula)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(movie_image)
            Picasso.with(getApplicationContext())
                    .load(R.drawable.fondopelicula)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(movie_image_background)
        }
        // Type 200 marks an entry with several servers: the list opens straight away, the play
        // button is hidden, and the rows come from parsing urlPage. Other types keep only the play
        // button; they hide the server toggle, both views and the list, and show pbSinopsis.
        if (tipo == 200){
            displayServerList()
            imgPlay.setVisibility(View.INVISIBLE)
            servidores = ValnoViaUtils.parseStreamRules(urlPage)
            val adapter = ServerAdapter(this, servidores!!)
            lstServidores.setAdapter(adapter)
        } else {
            btnServidores.setVisibility(View.GONE)
            pbSinopsis.setVisibility(View.VISIBLE)
            viewuno.setVisibility(View.GONE)
            viewdos.setVisibility(View.GONE)
            lstServidores.setVisibility(View.GONE)

        }
    }

    override fun onDestroy() {
        // polling for the interstitial ends with the screen, whether or not the ad was shown
        if (::timer.isInitialized) timer.cancel()
        super.onDestroy()
    }
}
