/*
 * Lists player apps and lets the user pick one as the default, stored as a package name in
 * AppPreferences. Each bind compares the row's package with the stored default to draw it as
 * selected or not, and records the result in AppInfo.selected. A tap flips the preference, and
 * refresh then swaps in a new adapter built from the installed apps that match listaReproductores.
 * That adapter binds again from the updated preference. Dark mode, also read on each bind,
 * overrides the card background that the selection chose.
 */
package com.valnovia.valnovia.Activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.AppInfo
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.model.NameFilter
import com.poda.mo.R

/**
 * Adapter for the player-app list: one row per AppInfo, and the row whose package name equals the stored
 * default player is shown as selected.
 */
class PlayerAdapter (
    private val context: Context,
    private val listaDatos: ArrayList<AppInfo>,
    private val lstReproductors: ListView,
    private val listaReproductores: ArrayList<NameFilter>,
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Caches the row's views so recycled rows skip findViewById; each cast throws if the layout
     * lacks that id.
     */
    private class PlayerViewHolder(view: View?){
        val backgroundCard: CardView = view?.findViewById<View>(R.id.lytFondoCategoria) as CardView
        val loadingLayout: RelativeLayout = view?.findViewById<View>(R.id.lytCargandoItem) as RelativeLayout
        val title: TextView = view?.findViewById<View>(R.id.txtTitulo) as TextView
        val selectedIcon: ImageView = view?.findViewById<View>(R.id.imgBloqueda) as ImageView
        val selectionText: TextView = view?.findViewById<View>(R.id.txtBloqueo) as TextView
        val logo: ImageView = view?.findViewById<View>(R.id.imgLogo) as ImageView
    }

    override fun getCount(): Int {
        return listaDatos.size
    }

    override fun getItem(position: Int): Any {
        return listaDatos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ResourceType")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {
        // Preferences are read on every bind, so a change made by a tap or by the dark-mode switch
        // shows the next time the row is drawn.
        val appPreferences = AppPreferences(context)
        val rowView: View
        val holder: PlayerViewHolder

        // A recycled row always carries the holder set as its tag when it was first inflated.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.item_layaut_reproductordefault, parent, false)
            holder = PlayerViewHolder(rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = convertView.tag as PlayerViewHolder
        }
        holder.title.text = listaDatos[position].name

        // A null icon leaves the logo as it was; any exception while setting the drawable is
        // swallowed so the rest of the row still binds.
        if (listaDatos[position].icon != null) {
            try {
                holder.logo.setImageDrawable(listaDatos[position].icon)
            } catch (e: Exception) {
            }
        }
        // The selected flag is recomputed from preferences on every bind, so the click handler
        // below reads the current state.
        if (listaDatos[position].packageName == appPreferences.defaultPlayer) {
            // Example: with stored default "a.b.player", the row for "a.b.player" gets
            // bordercategoria, a visible icon, "Quitar" and selected 1, while every other row gets
            // bordercanal, "Seleccionar" and 0.
            holder.backgroundCard.setBackgroundResource(R.drawable.bordercategoria)
            holder.selectedIcon.visibility = View.VISIBLE
            holder.selectionText.text = "Quitar"
            listaDatos[position].selected = 1
        } else {
            holder.backgroundCard.setBackgroundResource(R.drawable.bordercanal)
            holder.selectedIcon.visibility = View.GONE
            holder.selectionText.text = "Seleccionar"
            listaDatos[position].selected = 0
        }
        // Tapping toggles: an unselected row becomes the default player, and tapping the selected
        // row clears it to null.
        holder.backgroundCard.setOnClickListener {
            // The listener captures this position and is replaced on each bind, so a recycled card
            // always acts on the row it now shows.
            if (listaDatos[position].selected == 0)
                appPreferences.setDefaultPlayer(listaDatos[position].packageName)
            else
                appPreferences.setDefaultPlayer(null)
            // The holder is passed only so refresh can show and hide this row's loading overlay.
            refresh(holder)
        }
        // Runs after the selection branch, so in dark mode this background replaces the one chosen
        // there.
        if (appPreferences.darkMode) {
            holder.backgroundCard.setBackgroundResource(R.drawable.bordercanaldark)
            // getString on a colour resource returns its text form, such as #RRGGBB, which
            // parseColor turns into an int; the ResourceType lint warning for this is suppressed
            // on getView.
            holder.title.setTextColor(Color.parseColor(context.getString(R.color.blanco)))
        } else {
            holder.title.setTextColor(Color.parseColor(context.getString(R.color.fondonegro)))
        }
        return rowView
    }

    // Reloads the list with a new adapter so the changed default player is shown
    private fun refresh(holder: PlayerViewHolder) {
        holder.loadingLayout.visibility = View.VISIBLE
        // Rebuilds the rows from installed apps matching listaReproductores; the new adapter
        // re-reads the default player when binding.
        val data = ValnoViaUtils.findInstalledAppsMatching(true, context, listaReproductores)
        // The new adapter gets the same ListView and filter list, so later taps rebuild the list
        // the same way.
        val adapter = PlayerAdapter(context, data!!, lstReproductors, listaReproductores)
        lstReproductors.adapter = adapter
        holder.loadingLayout.visibility = View.GONE
    }
}
