/*
 * onCreate wires the search field, list clicks and close buttons, shows the announcement when
 * allowed, then loads the categories. One POST to the channels URL fills two lists kept in fields.
 * menu holds four fixed entries at the first positions, followed by the categories. rows holds the
 * category rows with the header rows added by addCategoryHeaders. Menu clicks are dispatched by
 * position, and a click on a header row opens the channel panel. The settings panel fetches player
 * names to fill PlayerAdapter, and its dark-mode switch redraws both lists.
 */
package com.valnovia.valnovia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.poda.mo.R
import com.squareup.picasso.Picasso
import com.valnovia.valnovia.Activity.CategoriaBloqueadaActivity
import com.valnovia.valnovia.Activity.DonacionNuevaActivity
import com.valnovia.valnovia.Activity.FavoritosActivity
import com.valnovia.valnovia.Activity.PeliculasActivity
import com.valnovia.valnovia.Activity.PeliculasBusquedaActivity
import com.valnovia.valnovia.Activity.PlayerAdapter
import com.valnovia.valnovia.Utilidades.ApiEndpoints
import com.valnovia.valnovia.Utilidades.AppPreferences
import com.valnovia.valnovia.Utilidades.ValnoViaUtils
import com.valnovia.valnovia.adapter.ChannelAdapter
import com.valnovia.valnovia.model.Category

import org.json.JSONObject

/**
 * The home: a menu (four fixed entries, then the categories), the categories as rows of movies,
 * a search field, the settings panel and the announcement that Splash_Activity passes on.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Positions 0 to 3 are the fixed entries that openMenuEntry switches on, and categories start
     * at 4; the list is replaced on every successful load.
     */
    private var menu = ArrayList<Category>()
    /**
     * Rows in the order lstRenglones shows them; showChannels pairs each header with the row after
     * it by id.
     */
    private var rows = ArrayList<Category>()

    private fun loadCategories() {
        val appPreferences = AppPreferences(applicationContext)
        // userId is 0 when no session is stored, and the URL then carries usuario=0.
        val url = ApiEndpoints(applicationContext).getCategoriesChannelsUrl(appPreferences.userId)
        findViewById<RelativeLayout>(R.id.lytCargando).visibility = View.VISIBLE
        // The body is null; the user travels in the URL's query.
        val request = TokenRequest(Request.Method.POST, url, null,
            Response.Listener<JSONObject> { response ->
                // The same answer gives the menu (every category with its lock) and the rows (unlocked ones with channels).
                menu = ArrayList(listOf(
                    Category(0, "Categorías bloqueadas", false),
                    Category(0, "Ajustes", false),
                    Category(0, "Donaciones", false),
                    Category(0, "Favoritos", false)))
                // Response categories go after the four fixed entries, so menu[4] is the first
                // category returned.
                menu.addAll(ValnoViaUtils.parseCategories(response.toString()))
                findViewById<ListView>(R.id.lstMenu).adapter = MenuAdapter(this, menu)
                // Both parsers read the same response text, and rows is replaced whole, so
                // showChannels never pairs rows from two different loads.
                rows = ValnoViaUtils.addCategoryHeaders(ValnoViaUtils.parseCategoriesWithChannels(response.toString()))
                findViewById<ListView>(R.id.lstRenglones).adapter = RowAdapter(this, rows)
                findViewById<RelativeLayout>(R.id.lytCargando).visibility = View.GONE
            },
            Response.ErrorListener {
                findViewById<RelativeLayout>(R.id.lytCargando).visibility = View.GONE
                Toast.makeText(applicationContext, "Ocurrio un error al consultar las categorias", Toast.LENGTH_SHORT).show()
            },
            applicationContext
        )
        Volley.newRequestQueue(this).add(request)
    }

    private fun openMenuEntry(position: Int) {
        // Example: tapping position 5 opens PeliculasActivity with menu[5]'s id as CategoriaLiveID
        // and its name as Categoria. Positions 0 to 3 never reach the else branch, so the fixed
        // entries' id 0 is never sent.
        when (position) {
            0 -> startActivity(Intent(this, CategoriaBloqueadaActivity::class.java))
            // Settings are a panel on this screen, not a separate activity.
            1 -> showSettings()
            2 -> startActivity(Intent(this, DonacionNuevaActivity::class.java))
            3 -> startActivity(Intent(this, FavoritosActivity::class.java))
            else -> {
                val intent = Intent(this, PeliculasActivity::class.java)
                intent.putExtra("CategoriaLiveID", menu[position].id)
                intent.putExtra("Categoria", menu[position].name)
                startActivity(intent)
            }
        }
    }

    // A header row lists the channels of the category row that follows it.
    private fun showChannels(position: Int) {
        // getOrNull gives null for the last row, which then opens nothing.
        val category = rows.getOrNull(position + 1)
        // Example: with rows [header id 7 with no channels, category id 7 with channels], tapping
        // index 0 lists the second row's channels, and tapping index 1 does nothing because that
        // row has channels. The id check keeps a header from showing another category's channels.
        if (rows[position].channels.isEmpty() && category != null && category.id == rows[position].id) {
            findViewById<ListView>(R.id.lstCanales).adapter = ChannelAdapter(this, category.channels, false)
            findViewById<RelativeLayout>(R.id.lytCanales).visibility = View.VISIBLE
        }
    }

    private fun search(query: String) {
        // Callers trim first, so blank input starts nothing.
        if (query.isNotEmpty()) {
            val intent = Intent(this, PeliculasBusquedaActivity::class.java)
            intent.putExtra("Busqueda", query)
            startActivity(intent)
        }
    }

    private fun showSettings() {
        val appPreferences = AppPreferences(applicationContext)
        val swModoOscuro = findViewById<Switch>(R.id.swModoOscuro)
        swModoOscuro.isChecked = appPreferences.darkMode
        // isChecked is set before this listener is attached, so restoring the stored value on the
        // first open writes nothing back. A list with no adapter yet, before categories load,
        // gives null and is skipped.
        swModoOscuro.setOnCheckedChangeListener { _, checked ->
            appPreferences.setDarkMode(checked)
            (findViewById<ListView>(R.id.lstMenu).adapter as BaseAdapter?)?.notifyDataSetChanged()
            (findViewById<ListView>(R.id.lstRenglones).adapter as BaseAdapter?)?.notifyDataSetChanged()
        }
        findViewById<RelativeLayout>(R.id.lytAjustesPanel).visibility = View.VISIBLE
        val lstReproductores = findViewById<ListView>(R.id.lstReproductores)
        // Player names are fetched each time the panel opens, and the list fills when the answer
        // arrives.
        val request = JsonObjectRequest(Request.Method.GET, ApiEndpoints(applicationContext).playerNamesUrl, null,
            Response.Listener<JSONObject> { response ->
                val names = ValnoViaUtils.parseNameFilters(response.toString())
                // Only installed apps that match the fetched names are listed. The same names go
                // to PlayerAdapter so its refresh can repeat the match.
                val apps = ValnoViaUtils.findInstalledAppsMatching(true, this, names)
                lstReproductores.adapter = PlayerAdapter(this, apps, lstReproductores, names)
            },
            Response.ErrorListener {
                Toast.makeText(applicationContext, "Ocurrio un error al consultar los reproductores", Toast.LENGTH_SHORT).show()
            })
        Volley.newRequestQueue(this).add(request)
    }

    private fun showAnnouncement() {
        val appPreferences = AppPreferences(applicationContext)
        val extras = intent.extras
        // Nothing shows unless showInfo is stored true and the Intent has extras; this runs only
        // once, from onCreate.
        if (!appPreferences.showInfo || extras == null) {
            return
        }
        val lytPublicidad = findViewById<RelativeLayout>(R.id.lytPublicidad)
        findViewById<TextView>(R.id.txtPublicidad).text = extras.getString("TextoPublicidad")
        val imagen = extras.getString("UrlImagenPublicidad") ?: ""
        if (imagen != "") {
            Picasso.with(applicationContext).load(imagen).placeholder(R.drawable.placeholder).into(findViewById<ImageView>(R.id.imgPublicidad))
        }
        lytPublicidad.setOnClickListener {
            // Each tap adds one to the stored clic count, hides the panel and opens LinkPublicidad
            // in whatever app handles ACTION_VIEW.
            appPreferences.setClic(appPreferences.clic + 1)
            lytPublicidad.visibility = View.GONE
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("LinkPublicidad"))))
        }
        lytPublicidad.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
        // activity_main's txtTituloBar shows the app's name; the toolbar's own title would repeat it.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val txtBuscar = findViewById<EditText>(R.id.txtBuscar)
        findViewById<ImageButton>(R.id.btnBuscar).setOnClickListener { search(txtBuscar.text.toString().trim()) }
        // Every editor action, Enter or the keyboard's action key, runs the search and consumes
        // the event.
        txtBuscar.setOnEditorActionListener { _, _, _ ->
            search(txtBuscar.text.toString().trim())
            true
        }
        findViewById<ListView>(R.id.lstMenu).setOnItemClickListener { _, _, position, _ -> openMenuEntry(position) }
        findViewById<ListView>(R.id.lstRenglones).setOnItemClickListener { _, _, position, _ -> showChannels(position) }
        findViewById<Button>(R.id.btnCerrarCanales).setOnClickListener { findViewById<RelativeLayout>(R.id.lytCanales).visibility = View.GONE }
        findViewById<Button>(R.id.btnCerrarAjustes).setOnClickListener { findViewById<RelativeLayout>(R.id.lytAjustesPanel).visibility = View.GONE }
        findViewById<Button>(R.id.btnCerrarPublicidad).setOnClickListener { findViewById<RelativeLayout>(R.id.lytPublicidad).visibility = View.GONE }

        // The announcement is set up before categories start loading.
        showAnnouncement()
        loadCategories()
    }
}
