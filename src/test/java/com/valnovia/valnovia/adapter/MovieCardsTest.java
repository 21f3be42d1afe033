/*
 * Robolectric UI tests of the movie grid in PeliculasActivity and of PeliculaDetalleActivity, run
 * against the test backend. cards signs in as user 1, opens a category by CategoriaLiveID and
 * waits for the RecyclerView adapter. card binds one position by hand and returns its view.
 * detailOf taps that card's info icon and returns the Intent it started. In category 7 the play
 * icon goes straight to the player, while in category 1 it opens the detail screen.
 */
package com.valnovia.valnovia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.poda.mo.R;
import com.valnovia.valnovia.Activity.PeliculaDetalleActivity;
import com.valnovia.valnovia.Activity.PeliculasActivity;
import com.valnovia.valnovia.Activity.ReproductorActivity;
import com.valnovia.valnovia.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MovieCardsTest extends AppTest {

    private RecyclerView cards(int categoryId) throws Exception {
        signIn(1);
        PeliculasActivity category = start(PeliculasActivity.class,
                new Intent().putExtra("CategoriaLiveID", categoryId).putExtra("Categoria", ""));
        RecyclerView grid = category.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @SuppressWarnings("unchecked")
    private static View card(RecyclerView grid, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private Intent detailOf(int categoryId, int position) throws Exception {
        card(cards(categoryId), position).findViewById(R.id.imgInfo).performClick();
        return nextStarted();
    }

    @Test
    public void cardsPlayOrOpenTheDetailAndBannersFillTheirSlots() throws Exception {
        // Category 7 cards play directly. Position 7 has view type 2 and binds to an AdView
        // banner.
        RecyclerView sports = cards(7);
        card(sports, 0).findViewById(R.id.imgPlay).performClick();
        Intent player = nextStarted();
        assertEquals(ReproductorActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Deportes Uno", player.getStringExtra("Titulo"));
        assertEquals(2, sports.getAdapter().getItemViewType(7));
        assertTrue(card(sports, 7) instanceof AdView);

        // Category 1 cards open the detail instead. Card 0 is code 101.
        RecyclerView premieres = cards(1);
        card(premieres, 0).findViewById(R.id.imgPlay).performClick();
        Intent detail = nextStarted();
        assertEquals(PeliculaDetalleActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("CodCanal", 0));
    }

    @Test
    public void starTogglesTheFavourite() throws Exception {
        // Card 0 starts as a favourite of user 1, drawn with stary. The first tap switches it to
        // starg and removes 101 from the backend's set, and the second tap adds it back.
        View card = card(cards(1), 0);
        ImageView star = card.findViewById(R.id.imgFavorito);
        assertEquals(R.drawable.stary, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.starg, shadowOf(star.getDrawable()).getCreatedFromResId());
        waitUntil(() -> !backend.favourites(1).contains(101));
        star.performClick();
        waitUntil(() -> backend.favourites(1).contains(101));
    }

    @Test
    public void detailOfAMovieWithServers() throws Exception {
        PeliculaDetalleActivity detail = start(PeliculaDetalleActivity.class, detailOf(1, 0));
        // Movie 101 lists three servers, and its play icon is hidden.
        ListView servers = detail.findViewById(R.id.lstServidores);
        assertEquals(3, servers.getCount());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imgPlay).getVisibility());

        // Server 0 is a trailer, opened through its vnd.youtube scheme.
        servers.performItemClick(row(servers, 0), 0, 0);
        assertEquals("vnd.youtube://aB3dE5fG7hJ", nextStarted().getDataString());
        shadowOf(app).checkActivities(true); // no app opens the trailer's scheme
        // With activity checking on, the start fails as it would on a device that has no such app.
        // The app must catch that failure and show the toast.
        servers.performItemClick(row(servers, 0), 0, 0);
        assertEquals("No hay una aplicación para ver el tráiler", ShadowToast.getTextOfLatestToast());
        // Server 2 opens the player and carries its own Refer value.
        servers.performItemClick(row(servers, 2), 2, 2);
        Intent player = nextStarted();
        assertEquals(ReproductorActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://origen.example/", player.getStringExtra("Refer"));

        // The user changes after the screen opened, yet 101 lands in user 2's favourites. The user
        // id is therefore read at the moment of the tap.
        prefs.setUserId(2);
        detail.findViewById(R.id.bt_help).performClick();
        waitUntil(() -> backend.favourites(2).contains(101));
        waitUntil(() -> "Agregado a favoritos".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailOfAChannelPlaysIt() throws Exception {
        // Card 3 of category 7 is a channel. Its detail hides the servers button and shows the
        // play icon.
        PeliculaDetalleActivity detail = start(PeliculaDetalleActivity.class, detailOf(7, 3));
        assertEquals(View.GONE, detail.findViewById(R.id.btnServidores).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgPlay).getVisibility());
        detail.findViewById(R.id.imgPlay).performClick();
        Intent player = nextStarted();
        assertEquals("Tenis en Vivo", player.getStringExtra("Titulo"));
        assertEquals("https://tenis.example/", player.getStringExtra("Refer"));
    }
}
