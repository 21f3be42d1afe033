/*
 * Runs Splash_Activity against the per-test backend and checks where it leads: Login_Activity on a
 * fresh start, MainActivity when an id is stored, or the update box when the configuration asks
 * for it. updateBox changes one configuration key before launch, so each call starts a new splash
 * that differs in that one key. The private steps checkVersion and loadRandomUrl are called
 * through reflection, so their retry delay and random choice can be tested on their own.
 */
package com.valnovia.valnovia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.poda.mo.R;
import com.valnovia.valnovia.AppTest;
import com.valnovia.valnovia.MainActivity;
import com.valnovia.valnovia.Utilidades.ValnoViaUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class SplashTest extends AppTest {

    private Splash_Activity splash() {
        return start(Splash_Activity.class, new Intent());
    }

    /**
     * Waits for the version box and then asserts that no activity was started, because showing the
     * box stops the move on to sign-in or home.
     */
    private Splash_Activity updateBox(String key, Object value) throws Exception {
        backend.config().put(key, value);
        Splash_Activity splash = splash();
        waitUntil(() -> splash.findViewById(R.id.lytInformacionVercion).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(app).getNextStartedActivity());
        return splash;
    }

    @Test
    public void freshStartReadsTheConfigAndOpensSignIn() throws Exception {
        splash();
        Intent next = nextStarted();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Nuevos estrenos cada semana", next.getStringExtra("TextoPublicidad"));
        assertEquals(backend.url() + "img/anuncio.png", next.getStringExtra("UrlImagenPublicidad"));
        assertEquals(backend.url() + "promo", next.getStringExtra("LinkPublicidad"));
        // Values read from the configuration must already be in the preferences by the time the
        // next screen starts.
        assertEquals(backend.config().getString("nombreapp"), prefs.getAppTvName());
        assertEquals(backend.config().getString("pid"), prefs.getPid());
        assertTrue(prefs.getShowInfo());
    }

    @Test
    public void storedUserOpensHome() throws Exception {
        // A stored id, here an arbitrary "x", sends the splash straight to MainActivity instead of
        // sign-in.
        prefs.setId("x");
        splash();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void versionBranches() throws Exception {
        // A configured version of 8 shows the box with its download button.
        Splash_Activity newer = updateBox("Vercion", 8);
        assertEquals(View.VISIBLE, newer.findViewById(R.id.btnAceptarDescarga).getVisibility());
        // The second box still has Vercion at 8, because configuration changes last for the whole
        // test; a different package name then hides the download button.
        Splash_Activity otherPackage = updateBox("Paquete", "com.otra.app");
        assertEquals(View.GONE, otherPackage.findViewById(R.id.btnAceptarDescarga).getVisibility());
    }

    @Test
    public void updateBoxLinkAndMessage() throws Exception {
        Splash_Activity splash = updateBox("Vercion", 8);
        // Download-only opens the APK link the backend serves as the started intent's data.
        splash.findViewById(R.id.btnSoloDescargar).performClick();
        assertEquals(backend.url() + "apk/update.apk", nextStarted().getDataString());
        // The check button sends a new request, and its toast appears only when the answer
        // returns, hence the wait.
        splash.findViewById(R.id.btnConsultar).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Servicio activo. La versión 7 es la más reciente.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOpensTheInstaller() throws Exception {
        // The permission is granted up front so the download does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splash_Activity splash = updateBox("Vercion", 8);
        splash.findViewById(R.id.btnAceptarDescarga).performClick();
        Intent installer = nextStarted();
        // The installer intent is typed as an APK and points at a content URI rather than a file
        // path.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // in the app's own cache, not in shared storage where other apps could swap it
        File apk = new File(app.getCacheDir(), "Download/updatepelip.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void failedVersionCheckWaitsBeforeAskingAgain() throws Exception {
        Splash_Activity splash = updateBox("Vercion", 8);
        prefs.setServicesUrl(backend.url() + "nada/");
        // checkVersion is private, so reflection calls it directly while the services URL points
        // at the failing path.
        Method checkVersion = Splash_Activity.class.getDeclaredMethod("checkVersion");
        checkVersion.setAccessible(true);
        checkVersion.invoke(splash);
        waitUntil(() -> failedChecks() > 0);
        // About 500 ms of real time (25 × 20 ms) with the looper idled. idle() runs only tasks
        // that are already due, so seeing one request means the retry was scheduled for later, not
        // run at once.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failedChecks());
        // Moving the looper clock 2 s forward releases the delayed retry, which makes the second
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> failedChecks() == 2);
    }

    private long failedChecks() {
        return backend.requests().stream().filter(r -> r.equals("POST /nada/api/version")).count();
    }

    @Test
    public void randomPickReachesEveryUrl() throws Exception {
        Splash_Activity splash = splash();
        Method loadRandomUrl = Splash_Activity.class.getDeclaredMethod("loadRandomUrl");
        loadRandomUrl.setAccessible(true);
        Set<String> picked = new HashSet<>();
        // Up to 20 picks, stopping early once two different URLs have been seen.
        for (int i = 0; i < 20 && picked.size() < 2; i++) {
            // Clearing the URL first makes the wait below end only once loadRandomUrl has stored
            // its new pick.
            prefs.setServicesUrl("");
            loadRandomUrl.invoke(splash);
            waitUntil(() -> !prefs.getServicesUrl().isEmpty());
            picked.add(prefs.getServicesUrl());
        }
        // Exactly two distinct URLs must be reached, so a third would also fail the test.
        assertEquals(2, picked.size());
    }

    @Test
    public void interceptionToolWithVpnStopsTheStart() throws Exception {
        install("com.guoshi.httpcanary", "HttpCanary");
        // The installed app alone is not enough: the check also needs an active VPN.
        assertFalse(ValnoViaUtils.isInterceptionToolActive(true, app));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Registers a connected VPN network in the shadow ConnectivityManager.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_VPN,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ValnoViaUtils.isInterceptionToolActive(true, app));
        // With both conditions met, the splash shows the VPN notice.
        assertEquals(View.VISIBLE, splash().findViewById(R.id.lytVpnActivada).getVisibility());
    }
}
