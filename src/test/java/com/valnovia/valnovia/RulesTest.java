/*
 * Robolectric unit tests that fix the rules of ValnoViaUtils' JSON parsers, its category header
 * rows and its auth header, plus one numeric check on c_2. Small builders produce server-style
 * JSON: channel gives one full record, channels numbers records 0 to n-1, and category wraps a
 * list under listaCanales. Each parser gets a string that holds the records under "Data".
 * assertBannerCopies states the one row layout that every channel parser must produce.
 */
package com.valnovia.valnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.startapp.a.c_2;
import com.valnovia.valnovia.Utilidades.AppPreferences;
import com.valnovia.valnovia.Utilidades.ValnoViaUtils;
import com.valnovia.valnovia.model.Category;
import com.valnovia.valnovia.model.Channel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Tipo is 1, the type that assertBannerCopies expects of ordinary rows, and Number equals the
     * id. The missing-key test shows that every key here matters.
     */
    private static JSONObject channel(int id) throws Exception {
        return new JSONObject().put("Name", "Canal " + id).put("ChannelID", id).put("Sinopsis", "").put("Cmd", "http://x/" + id)
                .put("Ureproductor", "").put("CategoriaLiveID", 7).put("Logo", "").put("Bloqueada", false).put("Tipo", 1)
                .put("Favorito", false).put("Number", id).put("Refer", "").put("Extencion", "").put("CmdPage", "").put("Contrasena", "");
    }

    private static JSONArray channels(int count) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            list.put(channel(i));
        }
        return list;
    }

    private static JSONObject category(int id, boolean blocked, JSONArray channels) throws Exception {
        return new JSONObject().put("CategoriaLiveID", id).put("Categoria", "C" + id).put("Bloqueada", blocked).put("listaCanales", channels);
    }

    /**
     * With 14 channels the result has 16 rows. Positions 7 and 14 hold copies, of type 877, of the
     * row just before them. The order is channels 0-6, a copy of 6, channels 7-12, a copy of 12,
     * then channel 13. Position 8 is an ordinary row again.
     */
    private static void assertBannerCopies(ArrayList<Channel> parsed) {
        assertEquals(14 + 2, parsed.size());
        for (int copy : new int[] {7, 14}) {
            assertEquals(877, parsed.get(copy).getType());
            assertEquals(parsed.get(copy - 1).getCode(), parsed.get(copy).getCode());
        }
        assertEquals(1, parsed.get(8).getType());
    }

    @Test
    public void channelParsersAddABannerCopyAfterEverySixthAndSkipBlockedCategories() throws Exception {
        // The same layout is required of the flat list, of the unlocked channels across
        // categories, and of the channels inside the unlocked category.
        assertBannerCopies(ValnoViaUtils.parseChannels(new JSONObject().put("Data", channels(14)).toString()));
        // Category 12 is blocked, so its three channels must reach neither channel result.
        // parseCategories still returns both categories.
        String categories = new JSONObject().put("Data", new JSONArray()
                .put(category(7, false, channels(14))).put(category(12, true, channels(3)))).toString();
        assertBannerCopies(ValnoViaUtils.parseUnlockedChannels(categories));
        ArrayList<Category> unlocked = ValnoViaUtils.parseCategoriesWithChannels(categories);
        assertEquals(1, unlocked.size());
        assertBannerCopies(unlocked.get(0).getChannels());
        assertEquals(2, ValnoViaUtils.parseCategories(categories).size());
    }

    @Test
    public void aMissingKeyEndsTheList() throws Exception {
        JSONArray list = channels(3);
        // Removing Refer from the middle record stops parsing there. Only record 0 survives, so a
        // record that lacks a key ends the list instead of being skipped.
        list.getJSONObject(1).remove("Refer");
        assertEquals(1, ValnoViaUtils.parseChannels(new JSONObject().put("Data", list).toString()).size());
        // The same rule holds for app config: a record with only Acercade yields nothing.
        assertTrue(ValnoViaUtils.parseAppConfig("{\"Data\":[{\"Acercade\":\"\"}]}").isEmpty());
    }

    @Test
    public void headerRowsGoOnlyBeforeCategoriesWithChannels() {
        // Category 1 has one channel and category 2 has none. The result is a header for 1 (same
        // id, no channels), then category 1 itself. The size of 3 leaves room only for category 2,
        // which gets no header.
        ArrayList<Category> categories = new ArrayList<>();
        Category withChannels = new Category(1, "Uno", false);
        withChannels.getChannels().add(new Channel());
        categories.add(withChannels);
        categories.add(new Category(2, "Dos", false));
        ArrayList<Category> rows = ValnoViaUtils.addCategoryHeaders(categories);
        assertEquals(3, rows.size());
        assertEquals(1, rows.get(0).getId());
        assertTrue(rows.get(0).getChannels().isEmpty());
        assertEquals(withChannels, rows.get(1));
    }

    @Test
    public void authHeaderIsTheMd5OfTheNameAndTheUser() {
        // buildAuthHeader gets the same application context, so it sees the name and user id
        // stored here.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setAppTvName("nombreValnoviaesta");
        prefs.setUserId(2);
        // The expected hex string is pinned to exactly these two stored values.
        assertEquals("3ebd9ddc4730a4a10c5df64b39bf0c88", ValnoViaUtils.buildAuthHeader(RuntimeEnvironment.getApplication()).get("Authorization"));
    }

    @Test
    public void signalTracksItsInputsSlowlyWithinZeroAndOne() {
        c_2 signal = new c_2();
        signal.a(0, 0);
        assertEquals(0.0, signal.a(), 1e-9);
        double last = 0;
        // Checking inside the loop catches any single step that falls back or passes 1. A check on
        // the final value alone would miss that.
        for (int i = 0; i < 20000; i++) {
            signal.a(10, 1);
            assertTrue(signal.a() >= last && signal.a() <= 1);
            last = signal.a();
        }
        assertTrue(last > 0.5);
    }
}
