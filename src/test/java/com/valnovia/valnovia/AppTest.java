/*
 * Base class for the Robolectric tests. Before each test it starts a fresh backend and points the
 * app's Firebase URL at it, and after each test it stops that backend, so data and requests never
 * carry over between tests. Helpers recreate the stored sign-in state, register installed apps,
 * launch activities and pump the main looper until a condition holds; every asynchronous assertion
 * in the subclasses depends on that pumping.
 */
package com.valnovia.valnovia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valnovia.valnovia.Utilidades.AppPreferences;
import com.valnovia.valnovia.Utilidades.ValnoViaUtils;
import com.valnovia.valnovia.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/** Each test gets its own backend stand-in on a free port, and the Firebase stand-in pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendStandIn backend;
    protected Application app;
    protected AppPreferences prefs;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, so repeated runs do not collide.
        backend = BackendStandIn.start(0);
        // Set before any activity starts, so code that reads the property sees this backend.
        System.setProperty("firebase.database.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPreferences(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** What Splash_Activity and Login_Activity leave stored for a signed-in user. */
    protected void signIn(int userId) throws Exception {
        prefs.setServicesUrl(backend.url());
        prefs.setAppTvName(backend.config().getString("nombreapp"));
        prefs.setUserId(userId);
        // The id is the user id encrypted with the user key and then URL-encoded; HomeTest
        // reverses both steps and reads "2" back after a real sign-in.
        prefs.setId(URLEncoder.encode(ValnoViaUtils.encryptWithUserKey(String.valueOf(userId), app), "utf-8"));
    }

    protected void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registered with the shadow package manager, so the app's installed-package queries
        // return it with this label.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until done holds (responses arrive through it), for at most 10 s. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each pass sleeps 20 ms so background threads can post their results, then idles the main
        // looper to run them. The 10 000 ms deadline fails the test instead of letting it hang.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so successive calls see successive starts.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The row view that a ListView's adapter gives for a position. */
    protected static View row(ListView list, int position) {
        // Passing null as the convert view builds a fresh row, so the row reflects the adapter's
        // current state.
        return list.getAdapter().getView(position, null, list);
    }
}
