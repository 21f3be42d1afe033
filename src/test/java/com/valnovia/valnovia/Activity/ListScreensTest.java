/*
 * Opens each list screen for a signed-in user against the per-test backend and checks what its
 * adapter holds once the response has arrived. Every test calls signIn(1) before start, because
 * the screens read the stored services URL and id when they are created. The counts come from the
 * backend's data: category 7 has 15 movies, a search for "tv" matches 2, user 1 has 2 favourites,
 * and there are 5 categories and 2 payment options.
 */
package com.valnovia.valnovia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.poda.mo.R;
import com.valnovia.valnovia.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends AppTest {

    /**
     * The adapter is attached only after the request returns on the main looper, so waiting for it
     * avoids reading a missing or empty adapter.
     */
    private RecyclerView grid(android.app.Activity screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void categoryShowsItsMoviesWithBanners() throws Exception {
        signIn(1);
        PeliculasActivity category = start(PeliculasActivity.class,
                new Intent().putExtra("CategoriaLiveID", 7).putExtra("Categoria", "Deportes"));
        assertEquals("Deportes", ((TextView) category.findViewById(R.id.txtTituloBar)).getText().toString());
        // The category's 15 movies plus 2 banner entries mixed into the grid give 17 items.
        assertEquals(15 + 2, grid(category).getAdapter().getItemCount());
    }

    @Test
    public void searchShowsMatchingMovies() throws Exception {
        signIn(1);
        PeliculasBusquedaActivity search = start(PeliculasBusquedaActivity.class, new Intent().putExtra("Busqueda", "tv"));
        assertEquals(2, grid(search).getAdapter().getItemCount());
    }

    @Test
    public void favouritesShowTheUsersOwn() throws Exception {
        signIn(1);
        assertEquals(2, grid(start(FavoritosActivity.class, new Intent())).getAdapter().getItemCount());
    }

    @Test
    public void favouritesRetryThreeTimesThenSaySo() throws Exception {
        signIn(1);
        // Points at a path the backend does not serve, so every favourites request fails.
        prefs.setServicesUrl(backend.url() + "nada/");
        FavoritosActivity favourites = start(FavoritosActivity.class, new Intent());
        waitUntil(() -> "Ocurrio un error al consultar las peliculas".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly three attempts must be made before the error toast: neither fewer retries nor a
        // fourth request is allowed.
        assertEquals(3, backend.requests().stream().filter(r -> r.startsWith("POST /nada/api/favoritos")).count());
        // After the last failure the loading layout must be hidden, not left showing.
        assertEquals(View.GONE, favourites.findViewById(R.id.lytCargando).getVisibility());
    }

    @Test
    public void blockedCategoriesShowTheirLock() throws Exception {
        signIn(1);
        CategoriaBloqueadaActivity blocked = start(CategoriaBloqueadaActivity.class, new Intent());
        ListView list = blocked.findViewById(R.id.lstCategorias);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getCount());
        // Rows are built fresh from the adapter; the first category is unlocked and the fifth is
        // locked.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.imgBloqueda).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.imgBloqueda).getVisibility());
    }

    @Test
    public void paymentOptionsCarryTheUserAndOpenTheirLink() throws Exception {
        signIn(1);
        DonacionNuevaActivity donation = start(DonacionNuevaActivity.class, new Intent());
        ListView list = donation.findViewById(R.id.lstLigasPay);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        String text = ((TextView) donation.findViewById(R.id.txtDonacion)).getText().toString();
        // The text must end with the signed-in user's id, which is 1 here.
        assertTrue(text, text.endsWith("usuario 1"));
        // Clicking position 0 must start a view of that option's link.
        list.performItemClick(null, 0, 0);
        assertEquals("https://www.paypal.example/pagar?plan=mensual", nextStarted().getDataString());
    }
}
