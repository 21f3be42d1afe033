/*
 * Feeds a list widget with one row per Channel in listaCanales, and any item whose type is 877
 * becomes a banner ad picked by the showAds preference instead. Each channel row takes its text,
 * lock and star icons, logo and day or night colors from the item and from AppPreferences. Each
 * row also gets three handlers. A tap opens SeriesActivity or ReproductorActivity with the item's
 * fields as extras. A long press opens ChannelOptionsDialog with the same fields as strings. The
 * star flips the item's favorite flag and then posts it through toggleFavorite. The finish flag
 * decides whether the host Activity closes after a tap.
 */
package com.valnovia.valnovia.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.valnovia.valnovia.Activity.ReproductorActivity
import com.valnovia.valnovia.Activity.SeriesActivity
import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.model.Channel
import com.valnovia.valnovia.dialog.ChannelOptionsDialog
import com.poda.mo.R
import com.startapp.sdk.ads.banner.Banner
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.squareup.picasso.Picasso
import org.json.JSONException
import org.json.JSONObject
import java.util.Random

/**
 * The list passed in is read on every call and changed in place when a favorite is toggled, so the
 * caller's list sees the change. The context must be an Activity for the Unity ad path, for taps
 * when finish is true and for long presses, because those paths cast it.
 */
class ChannelAdapter(private val context: Context, private val listaCanales: ArrayList<Channel>, private val finish: Boolean) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(this.context)

    override fun getCount(): Int {
        return listaCanales.size
    }

    override fun getItem(position: Int): Any {
        return listaCanales[position]
    }

    /**
     * The position doubles as the id, so an id only keeps pointing at the same channel while the
     * list order is unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var mView: View
        lateinit var holderChannel: ChannelViewHolder

        // Preferences are read on each call, so a change to showAds or darkMode shows up on the
        // next row drawn.
        val preferences = AppPreferences(context)

        // Items of type 877 show no channel data. showAds picks the ad kind: 1 gives a StartApp
        // banner, 2 gives a Unity banner, and any other value gives an AdMob AdView.
        if (listaCanales[position].getType() == 877){
            //obtenemos preferencia de anuncios
            if (preferences.showAds == 1){
                val startAppBanner = Banner(context)
                val bannerParameters = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // Centers the banner horizontally and pins it to the bottom of a RelativeLayout
                // parent, with wrap-content width and height.
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL)
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                startAppBanner.layoutParams = bannerParameters
                return startAppBanner
            }else if (preferences.showAds == 2){
                val listener = ValnoViaUtils.BannerListener()
                // A fixed 320 by 50 Unity banner using the bannerMainId placement. Loading starts
                // at once, and results go to a new ValnoViaUtils.BannerListener.
                val bannerSize = UnityBannerSize(320, 50)
                val banner = BannerView(context as Activity,preferences.bannerMainId, bannerSize)
                banner.listener = listener
                banner.load()
                return banner
            }else{
                val mBannerAdView = AdView(context)
                mBannerAdView.adSize = AdSize.g

                //aplicamos al azar id de publicidad
                val random = Random()
                // nextInt(3) returns 0, 1 or 2, so adding 1 picks one of the three stored ad unit
                // ids with equal odds. For example, a draw of 1 becomes 2 and selects bldos.
                when (random.nextInt(3)+1) {
                    1 -> mBannerAdView.adUnitId = preferences.bluno
                    2 -> mBannerAdView.adUnitId = preferences.bldos
                    3 -> mBannerAdView.adUnitId = preferences.bltres
                    else -> {}
                }

                // An exception from loadAd is caught, so the list still gets the AdView back
                // instead of crashing.
                try {
                    mBannerAdView.loadAd(AdRequest.Builder().build())
                } catch (ex: Exception) {
                }

                return mBannerAdView
            }
        }else {

            // Inflated with attachToRoot false because the list attaches the returned view itself.
            mView = inflater.inflate(R.layout.item_layaut_canales, parent, false)

            //creamos el holder
            holderChannel = ChannelViewHolder(mView)
            mView.tag = holderChannel

            holderChannel.title.setText(listaCanales[position].getTitle())
            holderChannel.description.setText(listaCanales[position].getDescription())

            //ocultamos candado si no esta bloqueado el canal
            if (!listaCanales[position].isLocked) {
                // The lock icon from the layout stays visible unless the channel is unlocked.
                holderChannel.locked.visibility = View.GONE
            }

            if (listaCanales[position].isFavorite) {
                // Only favorites get the filled star here; other rows keep the star the layout
                // draws.
                holderChannel.favorite.setImageResource(R.drawable.stary)
            }

            //adicionamos el logo
            if (listaCanales[position].getLogo() != "") {
                // If building the Picasso request throws, the catch repeats it with the
                // placeholder drawable. Every branch uses the same 240 by 300 center crop, so all
                // logos share one size.
                try {
                    Picasso.with(context)
                            .load(listaCanales[position].getLogo())
                            .resize(240,300)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holderChannel.logo)
                } catch (ex: Exception) {
                    Picasso.with(context)
                            .load(R.drawable.placeholder)
                            .resize(240,300)
                            .centerCrop()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(holderChannel.logo)
                }
            } else {
                // An empty logo string skips the network load and shows the placeholder directly.
                Picasso.with(context)
                        .load(R.drawable.placeholder)
                        .resize(240,300)
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(holderChannel.logo)
            }

            //evento clic para reproducir el canal seleccionado o serie si es una serie
            mView.setOnClickListener {
                // The listeners read listaCanales[position] when they fire, not when the row was
                // built, so they see later edits to that item.
                if (listaCanales[position].getType() == 3) { //es una serie

                    val channelIntent = Intent(context, SeriesActivity::class.java)
                    // Series launches carry Logo and Numero extras that the player launch below
                    // leaves out. Numero and Number hold the same value.
                    channelIntent.putExtra("CodCanal",                  listaCanales[position].getCode())
                    channelIntent.putExtra("Titulo",                    listaCanales[position].getTitle())
                    channelIntent.putExtra("Descripcion",               listaCanales[position].getDescription())
                    channelIntent.putExtra("UrlCanal",                  listaCanales[position].getUrl())
                    channelIntent.putExtra("CategoriaLiveID",           listaCanales[position].getCategoryId())
                    channelIntent.putExtra("Tipo",                      listaCanales[position].getType())
                    channelIntent.putExtra("Logo",                      listaCanales[position].getLogo())
                    channelIntent.putExtra("Numero",                    listaCanales[position].getNumber())
                    channelIntent.putExtra("Ureproductor",              listaCanales[position].getPlayerUrl())
                    channelIntent.putExtra("Number",                    listaCanales[position].getNumber())
                    channelIntent.putExtra("Refer",                     listaCanales[position].getReferer())
                    channelIntent.putExtra("Extencion",                 listaCanales[position].getExtension())
                    channelIntent.putExtra("UrlPage",                   listaCanales[position].getUrlPage())
                    channelIntent.putExtra("Contrasena",                listaCanales[position].getPassword())
                    // NEW_TASK lets startActivity succeed when the context is not an Activity, as
                    // Android requires for such contexts.
                    channelIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(channelIntent)

                } else {//es un canal asi que se procede a su reproducción
                    val channelIntent = Intent(context, ReproductorActivity::class.java)
                    channelIntent.putExtra("CodCanal",                  listaCanales[position].getCode())
                    channelIntent.putExtra("Titulo",                    listaCanales[position].getTitle())
                    channelIntent.putExtra("Descripcion",               listaCanales[position].getDescription())
                    channelIntent.putExtra("UrlCanal",                  listaCanales[position].getUrl())
                    channelIntent.putExtra("CategoriaLiveID",           listaCanales[position].getCategoryId())
                    channelIntent.putExtra("Tipo",                      listaCanales[position].getType())
                    channelIntent.putExtra("Ureproductor",              listaCanales[position].getPlayerUrl())
                    channelIntent.putExtra("Number",                    listaCanales[position].getNumber())
                    channelIntent.putExtra("Refer",                     listaCanales[position].getReferer())
                    channelIntent.putExtra("Extencion",                 listaCanales[position].getExtension())
                    channelIntent.putExtra("UrlPage",                   listaCanales[position].getUrlPage())
                    channelIntent.putExtra("Contrasena",                listaCanales[position].getPassword())
                    channelIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(channelIntent)

                }
                // Runs after either launch. When finish is true the host Activity is closed, so
                // going back skips this list.
                if (finish) {
                    (context as Activity).finish()
                }
            }

            //pulsación larga para mostrar las opciones del canal
            mView.setOnLongClickListener(View.OnLongClickListener {
                // The cast throws unless the adapter was built with an Activity context.
                val manager = (context as Activity).fragmentManager
                val mChannelOptionsDialog = ChannelOptionsDialog()

                val bundle = Bundle()

                // Every value goes into the Bundle as a String, so the code, category, type and
                // number reach the dialog as text through toString.
                bundle.putString("CodCanal",                    listaCanales[position].getCode().toString())
                bundle.putString("Titulo",                      listaCanales[position].getTitle())
                bundle.putString("Descripcion",                 listaCanales[position].getDescription())
                bundle.putString("UrlCanal",                    listaCanales[position].getUrl())
                bundle.putString("CategoriaLiveID",             listaCanales[position].getCategoryId().toString())
                bundle.putString("Tipo",                        listaCanales[position].getType().toString())
                bundle.putString("Ureproductor",                listaCanales[position].getPlayerUrl())
                bundle.putString("Number",                      listaCanales[position].getNumber().toString())
                bundle.putString("Refer",                       listaCanales[position].getReferer())
                bundle.putString("Extencion",                   listaCanales[position].getExtension())
                bundle.putString("UrlPage",                     listaCanales[position].getUrlPage())
                bundle.putString("Contrasena",                  listaCanales[position].getPassword())
                mChannelOptionsDialog.arguments = bundle
                mChannelOptionsDialog.show(manager, "simple dialog")

                // Returning true consumes the long press, so the tap listener does not also fire.
                true
            })

            //establecemos el evento click al boton favorito sobre cada item
            holderChannel.favorite.setOnClickListener {
                // The flag and the star flip before the request is sent, so the row shows the new
                // state at once. The request callbacks only hide the spinner.
                if (listaCanales[position].isFavorite) {
                    listaCanales[position].isFavorite = false
                    holderChannel.favorite.setImageResource(R.drawable.starg)
                } else {
                    listaCanales[position].isFavorite = true
                    holderChannel.favorite.setImageResource(R.drawable.stary)
                }
                // The POST sends only the channel and user ids, not the new flag value.
                toggleFavorite(listaCanales[position].getCode(), holderChannel)
            }

            //configuramos modo nocturno
            if (preferences.darkMode) {
                // The color resource is read as text and parsed with Color.parseColor. The
                // SuppressLint on getView silences the resource-type lint check this call
                // triggers.
                holderChannel.row.setBackgroundResource(R.drawable.bordercanaldark)
                holderChannel.title.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
                holderChannel.description.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
            } else {
                holderChannel.row.setBackgroundResource(R.drawable.bordercanal)
                holderChannel.title.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
                holderChannel.description.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
            }

        }

        // Reached only for channel rows, because every ad branch returns early; mView is always
        // assigned on this path.
        return mView
    }

    //enviamos objeto a api para marca como favorito
    private fun toggleFavorite(channelCode: Int, ch: ChannelViewHolder) {

        // Each toggle creates its own queue, and the finished listener stops it once its single
        // request completes, whether it succeeded or failed.
        val queue = Volley.newRequestQueue(context)
        queue.addRequestFinishedListener<JSONObject> { queue.stop() }

        val url = ApiEndpoints(context).channelFavoritesUrl

        val preferencias = AppPreferences(context)
        val userId = preferencias.userId.toString()
        // Both ids are turned into strings and run through encryptWithUserKey, then sent in the
        // body as ChannelidS and UsuarioidS.
        val resultUserId = ValnoViaUtils.encryptWithUserKey(userId, context)
        val channelId = channelCode.toString()
        val resultChannelId = ValnoViaUtils.encryptWithUserKey(channelId, context)

        val parametros = JSONObject()
        try {
            parametros.put("ChannelidS", resultChannelId)
            parametros.put("UsuarioidS", resultUserId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The row's spinner shows while the request runs. Both listeners hide it, and neither
        // reads the response body.
        ch.loading.visibility = View.VISIBLE

        val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, url, parametros,
            Response.Listener<JSONObject> {
                ch.loading.visibility = View.GONE
            },
            Response.ErrorListener {
                ch.loading.visibility = View.GONE
            })

        queue.add(jsonObjectRequest)

    }


}
