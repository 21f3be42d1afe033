/*
 * Robolectric UI tests of the home screen's channel lists and of the player, run against the test
 * backend that AppTest provides. home signs in as user 1 and starts MainActivity. channels then
 * clicks a category header row and returns the channel list that the click fills. Rows are
 * clicked, long-pressed or starred, and the next started Intent shows which screen and extras the
 * app chose. Header positions (4, 6) and channel codes (701, 704) refer to the data the backend
 * serves.
 */
package com.valnovia.valnovia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.poda.mo.R;
import com.valnovia.valnovia.Activity.ReproductorActivity;
import com.valnovia.valnovia.Activity.SeriesActivity;
import com.valnovia.valnovia.AppTest;
import com.valnovia.valnovia.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class ChannelListTest extends AppTest {

    /** The channels of the category whose header row is at this position on the home screen. */
    private ListView channels(MainActivity home, int headerRow) throws Exception {
        // The adapter appears only once the rows have loaded, so the click waits for it.
        ListView rows = home.findViewById(R.id.lstRenglones);
        waitUntil(() -> rows.getAdapter() != null);
        // The view is null, so only the position and id reach the click handler, which then fills
        // lstCanales.
        rows.performItemClick(null, headerRow, headerRow);
        return home.findViewById(R.id.lstCanales);
    }

    private MainActivity home() throws Exception {
        // User 1 is signed in before MainActivity is created. The favourite checks below read user
        // 1's set.
        signIn(1);
        return start(MainActivity.class, new Intent());
    }

    @Test
    public void rowsPlayBannersFillTheirSlotsAndTheStarToggles() throws Exception {
        // Header row 6 opens the sports category. Row 0 is Deportes Uno (code 701). Position 7 is
        // a banner, the same slot where the parsers put their copy.
        ListView sports = channels(home(), 6);
        View first = row(sports, 0);
        assertEquals("Deportes Uno", ((TextView) first.findViewById(R.id.txtTitulo)).getText().toString());
        assertTrue(row(sports, 7) instanceof AdView);
        // Waiting for the logo request confirms that the row fetched its image from the backend
        // before the click.
        waitUntil(() -> backend.requests().contains("GET /img/c701.png"));
        first.performClick();
        Intent player = nextStarted();
        assertEquals(ReproductorActivity.class.getName(), player.getComponent().getClassName());
        // The stream URL is the backend base plus live/701.m3u8, so the row's code reaches the
        // player.
        assertEquals(backend.url() + "live/701.m3u8", player.getStringExtra("UrlCanal"));

        // The favourite change reaches the backend later. Polling user 1's favourites confirms
        // that 701 arrived there.
        first.findViewById(R.id.imgFavorito).performClick();
        waitUntil(() -> backend.favourites(1).contains(701));
    }

    @Test
    public void longPressShowsTheOptionsThatPlay() throws Exception {
        MainActivity home = home();
        // Row 3 is Tenis en Vivo. The long press posts the dialog, so the main looper is idled
        // before the lookup by the tag "simple dialog".
        row(channels(home, 6), 3).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) home.getFragmentManager().findFragmentByTag("simple dialog");
        assertEquals("Tenis en Vivo", ((TextView) options.getView().findViewById(R.id.txtTitulo)).getText().toString());
        options.getView().findViewById(R.id.btnReproducir).performClick();
        Intent player = nextStarted();
        assertEquals(ReproductorActivity.class.getName(), player.getComponent().getClassName());
        // Playing from the options keeps the channel's Refer value on the player intent.
        assertEquals("https://tenis.example/", player.getStringExtra("Refer"));
    }

    @Test
    public void seriesOpenTheirScreenWhichPlaysThem() throws Exception {
        // Header row 4 holds series. Its first row opens SeriesActivity instead of the player.
        row(channels(home(), 4), 0).performClick();
        Intent seriesIntent = nextStarted();
        assertEquals(SeriesActivity.class.getName(), seriesIntent.getComponent().getClassName());
        // nextStarted only returns the recorded intent, so the series screen must be started with
        // it explicitly.
        SeriesActivity series = start(SeriesActivity.class, seriesIntent);
        assertEquals("Los Guardianes", ((TextView) series.findViewById(R.id.txtTitulo)).getText().toString());
        series.findViewById(R.id.btnReproducir).performClick();
        Intent player = nextStarted();
        assertEquals(ReproductorActivity.class.getName(), player.getComponent().getClassName());
        // The series screen passes on, unchanged, the UrlCanal it received.
        assertEquals(seriesIntent.getStringExtra("UrlCanal"), player.getStringExtra("UrlCanal"));
    }

    @Test
    public void playerHandsTheStreamToTheDefaultAppElsePlaysItUnderItsTitle() throws Exception {
        Intent channel = new Intent()
                .putExtra("Titulo", "Tenis en Vivo").putExtra("UrlCanal", "http://127.0.0.1/media/704.m3u8")
                .putExtra("Refer", "https://tenis.example/");
        prefs.setDefaultPlayer("org.videolan.vlc");
        ReproductorActivity handed = start(ReproductorActivity.class, channel);
        Intent vlc = nextStarted();
        assertEquals(Intent.ACTION_VIEW, vlc.getAction());
        assertEquals("org.videolan.vlc", vlc.getPackage());
        assertEquals(Uri.parse("http://127.0.0.1/media/704.m3u8"), vlc.getData());
        assertEquals("video/*", vlc.getType());
        assertTrue(handed.isFinishing());

        // With no stored package the activity starts nothing and plays the stream in its own
        // VideoView.
        prefs.setDefaultPlayer(null);
        ReproductorActivity player = start(ReproductorActivity.class, channel);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Tenis en Vivo", ((TextView) player.findViewById(R.id.txtTitulo)).getText().toString());
        VideoView video = player.findViewById(R.id.videoView);
        // The uri and headers are read from VideoView's private fields by reflection. The Refer
        // extra must arrive as the Referer header.
        assertEquals(Uri.parse("http://127.0.0.1/media/704.m3u8"), ReflectionHelpers.getField(video, "mUri"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("https://tenis.example/", headers.get("Referer"));
    }
}
