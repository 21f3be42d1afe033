/*
 * Drives MainActivity and Login_Activity against the per-test backend: sign-in, the category rows,
 * the side menu, search, settings and the announcement box. Most tests go through home(), which
 * signs in as user 1 and waits until the rows adapter exists. The menu positions are fixed: 0 is
 * blocked categories, 1 settings, 2 donation and 3 favourites, followed by one entry per category
 * from position 4.
 */
package com.valnovia.valnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.poda.mo.R;
import com.valnovia.valnovia.Activity.CategoriaBloqueadaActivity;
import com.valnovia.valnovia.Activity.DonacionNuevaActivity;
import com.valnovia.valnovia.Activity.FavoritosActivity;
import com.valnovia.valnovia.Activity.Login_Activity;
import com.valnovia.valnovia.Activity.PeliculasActivity;
import com.valnovia.valnovia.Activity.PeliculasBusquedaActivity;
import com.valnovia.valnovia.Utilidades.ValnoViaUtils;
import com.valnovia.valnovia.model.Category;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

public class HomeTest extends AppTest {

    /**
     * Waiting on the rows adapter ensures the categories have arrived before any test reads the
     * rows.
     */
    private MainActivity home(Intent intent) throws Exception {
        signIn(1);
        MainActivity home = start(MainActivity.class, intent);
        waitUntil(() -> ((ListView) home.findViewById(R.id.lstRenglones)).getAdapter() != null);
        return home;
    }

    private String clickMenu(MainActivity home, int position) throws InterruptedException {
        ListView menu = home.findViewById(R.id.lstMenu);
        // Each click must start an activity, and its class name is returned.
        menu.performItemClick(null, position, position);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        prefs.setServicesUrl(backend.url());
        prefs.setAppTvName(backend.config().getString("nombreapp"));
        // The backend marks this email as premium, so the stored premium flag must become 1.
        backend.setPremium("luis@example.com", 1);
        Login_Activity login = start(Login_Activity.class, new Intent().putExtra("TextoPublicidad", "Hola"));
        login.findViewById(R.id.btnEntrar).performClick();
        // An empty email is stopped with this toast; if a screen had opened, the nextStarted below
        // would return it instead of MainActivity.
        assertEquals("Escribe tu correo electrónico", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.txtCorreo)).setText("luis@example.com");
        login.findViewById(R.id.btnEntrar).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Hola", main.getStringExtra("TextoPublicidad"));
        // The backend answers with user id 2 for this email, and it is stored together with
        // premium 1.
        assertEquals(2, prefs.getUserId());
        assertEquals(1, prefs.getPremium());
        // Undoing the URL encoding and then the user-key encryption must give the user id back as
        // text.
        assertEquals("2", ValnoViaUtils.decryptWithUserKey(URLDecoder.decode(prefs.getId(), "utf-8"), app));
        // an answer missing a field keeps the stored session
        ValnoViaUtils.saveUserSession("{\"Data\":[{\"Usuarioid\":5}]}", app);
        assertEquals(2, prefs.getUserId());
        assertEquals(1, prefs.getPremium());
    }

    @Test
    public void rowsAndMenu() throws Exception {
        MainActivity home = home(new Intent());
        // the toolbar shows the app's name once
        Toolbar toolbar = home.findViewById(R.id.my_toolbar);
        int names = 0;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Counts the toolbar's direct TextView children that show the name, so a second title
            // view would make the count 2.
            if (child instanceof TextView && "Valnovia".contentEquals(((TextView) child).getText())) names++;
        }
        assertEquals(1, names);
        ListView rows = home.findViewById(R.id.lstRenglones);
        // four unlocked categories with channels, each after its header row
        assertEquals(8, rows.getCount());
        // Even positions are headers without channels; odd positions carry the channels, 3 for the
        // first category.
        assertTrue(((Category) rows.getItemAtPosition(0)).getChannels().isEmpty());
        assertEquals(3, ((Category) rows.getItemAtPosition(1)).getChannels().size());
        assertEquals("Estrenos", ((TextView) row(rows, 1).findViewById(R.id.txtTitulo)).getText().toString());

        ListView menu = home.findViewById(R.id.lstMenu);
        // Four fixed entries plus five categories, the locked ones included, make 9.
        assertEquals(4 + 5, menu.getCount());
        assertEquals(CategoriaBloqueadaActivity.class.getName(), clickMenu(home, 0));
        assertEquals(DonacionNuevaActivity.class.getName(), clickMenu(home, 2));
        assertEquals(FavoritosActivity.class.getName(), clickMenu(home, 3));
        // Position 4 is the first category, Estrenos with id 1.
        menu.performItemClick(null, 4, 4);
        Intent category = nextStarted();
        assertEquals(PeliculasActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("CategoriaLiveID", 0));
        assertEquals("Estrenos", category.getStringExtra("Categoria"));

        // a header row lists its category's channels, with the banner copies after positions 6 and 12
        rows.performItemClick(null, 6, 6);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lytCanales).getVisibility());
        // 17 entries: 15 channels plus the 2 banner copies.
        assertEquals(17, ((ListView) home.findViewById(R.id.lstCanales)).getCount());
    }

    @Test
    public void searchOpensResultsOnlyWithText() throws Exception {
        MainActivity home = home(new Intent());
        // With the search text empty, nothing is started.
        home.findViewById(R.id.btnBuscar).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) home.findViewById(R.id.txtBuscar)).setText("faro");
        home.findViewById(R.id.btnBuscar).performClick();
        Intent search = nextStarted();
        assertEquals(PeliculasBusquedaActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("faro", search.getStringExtra("Busqueda"));
    }

    @Test
    public void settingsSetDarkModeAndDefaultPlayer() throws Exception {
        // The one installed player that the settings list should offer.
        install("org.videolan.vlc", "VLC for Android");

        MainActivity home = home(new Intent());
        ((ListView) home.findViewById(R.id.lstMenu)).performItemClick(null, 1, 1);
        // Menu position 1 opens the settings panel in place instead of starting an activity.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lytAjustesPanel).getVisibility());
        home.findViewById(R.id.swModoOscuro).performClick();
        // One click turns dark mode on from its starting state of off.
        assertTrue(prefs.getDarkMode());

        ListView players = home.findViewById(R.id.lstReproductores);
        waitUntil(() -> players.getAdapter() != null);
        // Only the installed player is listed.
        assertEquals(1, players.getCount());
        row(players, 0).findViewById(R.id.lytFondoCategoria).performClick();
        assertEquals("org.videolan.vlc", prefs.getDefaultPlayer());
        // A fresh row built after the click shows the new state: the selected player offers
        // Quitar, and clicking it again clears the default to null.
        View selected = row(players, 0);
        assertEquals("Quitar", ((TextView) selected.findViewById(R.id.txtBloqueo)).getText().toString());
        selected.findViewById(R.id.lytFondoCategoria).performClick();
        assertNull(prefs.getDefaultPlayer());
    }

    @Test
    public void announcementOpensItsLinkAndCountsTheClick() throws Exception {
        // showInfo is set first, as the splash leaves it after a fresh start.
        prefs.setShowInfo(true);
        MainActivity home = home(new Intent().putExtra("TextoPublicidad", "Hola")
                .putExtra("UrlImagenPublicidad", "").putExtra("LinkPublicidad", "http://127.0.0.1/promo"));
        View box = home.findViewById(R.id.lytPublicidad);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("Hola", ((TextView) home.findViewById(R.id.txtPublicidad)).getText().toString());
        // The click opens the link, counts one click and hides the box.
        box.performClick();
        assertEquals("http://127.0.0.1/promo", nextStarted().getDataString());
        assertEquals(1, prefs.getClic());
        assertEquals(View.GONE, box.getVisibility());
    }
}
