// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_detallepeliculas
// (that compiler plugin can't be had with Maven): one property per view that PeliculaDetalleActivity
// uses, each finding its view by id.
package kotlinx.android.synthetic.main.activity_detallepeliculas

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.poda.mo.R

/**
 * Each property calls findViewById on every access, while the Kotlin Android Extensions cache
 * found views per Activity.
 */
val Activity.inicio: RelativeLayout get() = findViewById(R.id.inicio)
val Activity.txtTituloBar: TextView get() = findViewById(R.id.txtTituloBar)
val Activity.ibAtras: ImageButton get() = findViewById(R.id.ibAtras)
val Activity.movie_image: ImageView get() = findViewById(R.id.movie_image)
val Activity.movie_image_background: ImageView get() = findViewById(R.id.movie_image_background)
val Activity.imgPlay: ImageButton get() = findViewById(R.id.imgPlay)
val Activity.bt_help: ImageButton get() = findViewById(R.id.bt_help)
val Activity.tv_name_link: TextView get() = findViewById(R.id.tv_name_link)
val Activity.btnServidores: Button get() = findViewById(R.id.btnServidores)
val Activity.pbSinopsis: RelativeLayout get() = findViewById(R.id.pbSinopsis)
val Activity.txtSinopsis: TextView get() = findViewById(R.id.txtSinopsis)
val Activity.viewuno: View get() = findViewById(R.id.viewuno)
val Activity.viewdos: View get() = findViewById(R.id.viewdos)
val Activity.lstServidores: ListView get() = findViewById(R.id.lstServidores)
val Activity.lytBanner: RelativeLayout get() = findViewById(R.id.lytBanner)
val Activity.lytCargando: RelativeLayout get() = findViewById(R.id.lytCargando)
