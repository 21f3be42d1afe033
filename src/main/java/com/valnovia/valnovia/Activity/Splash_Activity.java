/*
 * Runs the splash screen: it picks a services URL, fetches and decrypts the remote app
 * configuration, then either shows an update box or moves on to the main or login screen. onCreate
 * first checks for an interception tool; if none is active, a background thread waits two seconds
 * and calls loadRandomUrl. That method reads candidate URLs from Firebase, stores one through
 * useDefaultUrl or directly, and then calls checkVersion, which retries every two seconds on
 * failure. The update box's buttons start DownloadTask (after the write permission), open the
 * version link in a browser, or show a remote message, all through fields that checkVersion filled
 * in.
 */
package com.valnovia.valnovia.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valnovia.valnovia.MainActivity;
import com.valnovia.valnovia.Utilidades.ApiEndpoints;
import com.valnovia.valnovia.Utilidades.AppInitializer;
import com.valnovia.valnovia.Utilidades.AppPreferences;
import com.valnovia.valnovia.Utilidades.ValnoViaUtils;
import com.valnovia.valnovia.model.AppConfig;
import com.valnovia.valnovia.model.Genre;
import com.poda.mo.R;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Screen state lives in these fields: checkVersion writes the advert values and versionLink, and
 * goToNextScreen and the download buttons read them.
 */
public class Splash_Activity extends Activity {

    // the update is kept in the app's own cache, out of other apps' reach
    private static final String DOWNLOAD_DIR = "/Download/";
    private static String LOG_TAG = Splash_Activity.class.getSimpleName();
    /**
     * Local version number, shown in the version label and compared with the server's version code
     * to decide whether the update box appears.
     */
    Number versionCode = 7;
    Button downloadButton;
    Button consultarButton;
    Button downloadOnlyButton;
    RelativeLayout vercionInformacionBox;
    RelativeLayout lytVpnActivada;
    AppPreferences appPreferences;
    TextView txtVersionUsuario;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Filled only when checkVersion shows the update box; the download task and the browser button
     * both read it.
     */
    String versionLink = "";
    String imagenpublicidad = "";
    String textopublicidad = "";
    String linkpublicidad = "";
    /**
     * Defaults used when the configuration never arrives; checkVersion overwrites both and
     * goToNextScreen forwards them as intent extras.
     */
    int mostraranunciop = 1, mostraranuncionu = 0;
    /**
     * A final int with a constant initializer is a compile-time constant, which is what lets
     * onRequestPermissionsResult use it as a switch case label.
     */
    private final int writePermissionRequestCode = 1;

    /**
     * Posts to the message endpoint and shows the decrypted reply as a long toast; a failed
     * request is dropped without any feedback.
     */
    private void showRemoteMessage() {

        AppInitializer.initialize();
        String url = new ApiEndpoints(getApplicationContext()).getMessageUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // This reply is decrypted with the user key, while the version reply in
                        // checkVersion uses the fixed key.
                        String decryptedResponse = ValnoViaUtils.decryptWithUserKey(response, getApplicationContext());

                        Toast.makeText(getApplicationContext(), decryptedResponse, Toast.LENGTH_LONG).show();

                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, so pressing the button again is the only way to retry.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }


        );
        requestQueue.add(stringRequest);
    }

    /**
     * Reads every child under Conexiones/url once, collects their url values and stores one at
     * random as the services URL before checking the version. A cancelled read, an empty list or
     * any exception thrown while setting up the read falls back to useDefaultUrl, so checkVersion
     * always runs next.
     */
    private void loadRandomUrl() {
        try {
            final ArrayList<Genre> genreList = new ArrayList<>();
            final FirebaseDatabase database = FirebaseDatabase.getInstance();
            // A single-value listener fires once and then detaches, so later database changes do
            // not restart the version check.
            database.getReference("Conexiones").child("url").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    useDefaultUrl();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each child must hold a url entry; its value becomes the Genre name that is
                    // read back below.
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        String url = ds.child("url").getValue().toString();
                        Genre genre = new Genre(url);
                        genreList.add(genre);
                    }

                    if (genreList.size() > 0) {
                        int min = 0;
                        int max = genreList.size() - 1;
                        Random random = new Random();
                        // With three URLs, max is 2, so nextInt(3) gives 0, 1 or 2 and every entry
                        // can be chosen; the check below keeps the index inside the list.
                        int randomIndex = random.nextInt((max - min) + 1) + min;
                        if (randomIndex >= genreList.size()) {
                            randomIndex = genreList.size() - 1;
                        }
                        String url_seleccionada = genreList.get(randomIndex).getName();
                        // The stored URL has to be saved before checkVersion, because ApiEndpoints
                        // builds the version URL from the preferences.
                        appPreferences.setServicesUrl(url_seleccionada);
                        checkVersion();
                    } else {
                        useDefaultUrl();
                    }
                }
            });
        } catch (Exception e) {
            useDefaultUrl();
        }
    }

    /**
     * POSTs to the version endpoint, decrypts the reply with the fixed key and parses it into
     * AppConfig entries, of which only the first is used. On a valid entry it stores the advert
     * settings, starts exactly one advert SDK, sets the info flag and then either shows the update
     * box or calls goToNextScreen. A literal "null" reply or a network error goes to
     * retryCheckVersion; an empty or unparsable config skips straight to goToNextScreen.
     */
    private void checkVersion() {
        ApiEndpoints apiEndpoints = new ApiEndpoints(getApplicationContext());

        String url = apiEndpoints.getVersionUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server sends the text null when it has nothing, so this check
                        // compares strings rather than testing for a null reference.
                        if (!response.equals("null")) {
                            String decryptedResponse = ValnoViaUtils.decryptWithFixedKey(response);

                            List<AppConfig> appConfig = ValnoViaUtils.parseAppConfig(decryptedResponse);

                            if (appConfig != null && appConfig.size() > 0) {
                                String installedPackage = getPackageName();


                                // These preferences are written before any screen change, so the
                                // next activity reads the values from this response.
                                appPreferences.setShowAds(appConfig.get(0).getShowAds());
                                appPreferences.setItrPlayer(appConfig.get(0).getItrPlayer());
                                appPreferences.setItrBlockCategories(appConfig.get(0).getItrBlockCategories());
                                appPreferences.setItrMain(appConfig.get(0).getItrMain());
                                appPreferences.setItrSeries(appConfig.get(0).getItrSeries());

                                appPreferences.setBannerLoginId(appConfig.get(0).getBannerLoginId());
                                appPreferences.setBannerChannelsMainId(appConfig.get(0).getBannerChannelsMainId());
                                appPreferences.setBannerMainId(appConfig.get(0).getBannerMainId());
                                appPreferences.setBannerSeries(appConfig.get(0).getBannerSeries());
                                appPreferences.setPid(appConfig.get(0).getPid());
                                appPreferences.setBluno(appConfig.get(0).getBluno());
                                appPreferences.setBldos(appConfig.get(0).getBldos());
                                appPreferences.setBltres(appConfig.get(0).getBltres());
                                appPreferences.setAppTvName(appConfig.get(0).getAppTvName());
                                // The advert field holds the text and the image URL joined by
                                // "]]": text goes to index 0 and the image URL to index 1.
                                textopublicidad = appConfig.get(0).getPublicidad().split("]]")[0];
                                imagenpublicidad = appConfig.get(0).getPublicidad().split("]]")[1];
                                linkpublicidad = appConfig.get(0).getLinkPublicidad();
                                mostraranunciop = appConfig.get(0).getMostrarAnuncioP();
                                mostraranuncionu = appConfig.get(0).getMostrarAnuncioNu();
                                // showAds picks the SDK: 1 starts StartApp, 2 starts Unity Ads
                                // with the pid as game id, and any other value starts Google
                                // Mobile Ads with the same pid.
                                if(appPreferences.getShowAds() == 1){
                                    StartAppSDK.setUserConsent (getApplicationContext(),
                                            "pas",
                                            System.currentTimeMillis(),
                                            false);
                                    StartAppSDK.init(getApplicationContext(), getString(R.string.sapid), false);
                                    StartAppAd.disableSplash();
                                } else if(appPreferences.getShowAds() == 2){
                                    UnityAds.addListener(new Splash_Activity.UnityAdsListener());
                                    UnityAds.initialize(getApplicationContext(), appConfig.get(0).getPid(), false);
                                }else{
                                    MobileAds.initialize(getApplicationContext(), appConfig.get(0).getPid());
                                }

                                // Example: mostraranunciop 1, mostraranuncionu 3 and a stored
                                // click count of 1 turns the info flag on; a click count of 3 or
                                // mostraranunciop 0 turns it off.
                                if(mostraranuncionu != appPreferences.getClic() && mostraranunciop != 0){
                                    appPreferences.setShowInfo(true);
                                }else{
                                    appPreferences.setShowInfo(false);
                                }


                                // When the installed package name differs from the configured one,
                                // the install button is hidden, so only the browser link is
                                // offered.
                                if (!installedPackage.equals(appConfig.get(0).getPackageName())) {
                                    downloadButton.setVisibility(View.GONE);
                                    versionLink = appConfig.get(0).getVersionLink();
                                    ValnoViaUtils.animateVisibility(vercionInformacionBox, View.VISIBLE);
                                } else {
                                    // A matching version code goes straight on to the next screen;
                                    // any other value keeps the user on the update box.
                                    Number serverVersionCode = appConfig.get(0).getVersionCode();
                                    if (serverVersionCode != versionCode) {
                                        versionLink = appConfig.get(0).getVersionLink();
                                        ValnoViaUtils.animateVisibility(vercionInformacionBox, View.VISIBLE);

                                    } else {

                                        goToNextScreen();
                                    }
                                }


                            } else {
                                goToNextScreen();
                            }

                        } else {
                            // The retry reuses the stored services URL; no new URL is picked from
                            // Firebase.
                            retryCheckVersion();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors take the same retry path as a null reply, so
                        // the splash keeps polling until a response arrives.
                        retryCheckVersion();
                    }
                }


        );
        requestQueue.add(stringRequest);
    }

    // asks again after a pause, while the splash is still open
    private void retryCheckVersion() {
        // Posting to the main looper runs checkVersion on the UI thread whatever thread scheduled
        // the retry.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without this check, retries would go on sending requests after the activity has
                // been closed.
                if (!isFinishing()) {
                    checkVersion();
                }
            }
        }, 2000);
    }

    /**
     * Hands the link to whichever app handles ACTION_VIEW for that URI.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Stores a built-in services URL, decrypted with the fixed key, and then runs the version
     * check just as a successful Firebase pick does.
     */
    private void useDefaultUrl() {
        int min = 1;
        int max = 2;
        Random r = new Random();
        int i1 = r.nextInt((max - min) + 1) + min;
        String urlDefault = (i1 == 1) ? ValnoViaUtils.decryptWithFixedKey("Ptdx3/g8ylgBkIGI/WnldWJRmWnYHMNMGgXuItRgnks=") : ValnoViaUtils.decryptWithFixedKey("Ptdx3/g8ylgBkIGI/WnldWJRmWnYHMNMGgXuItRgnks=");
        // Saved before checkVersion because the version URL is built from this preference.
        appPreferences.setServicesUrl(urlDefault);
        checkVersion();
    }

    /**
     * Sends the user to MainActivity when a user id is stored, and otherwise to Login_Activity;
     * both receive the same advert extras and the splash finishes.
     */
    private void goToNextScreen() {
        // A stored id counts as a signed-in user; without one, the id, email and name are cleared
        // so the login screen starts from an empty profile.
        if (appPreferences.getId() != null) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("TextoPublicidad", textopublicidad);
            intent.putExtra("UrlImagenPublicidad", imagenpublicidad);
            intent.putExtra("LinkPublicidad", linkpublicidad);
            intent.putExtra("mostraranunciop", mostraranunciop);
            intent.putExtra("mostraranuncionu", mostraranuncionu);
            // NEW_TASK is set because the intent is built on the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            finish();
        } else {
            appPreferences.setId(null);
            appPreferences.setEmail(null);
            appPreferences.setName(null);
            Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
            intent.putExtra("TextoPublicidad", textopublicidad);
            intent.putExtra("UrlImagenPublicidad", imagenpublicidad);
            intent.putExtra("LinkPublicidad", linkpublicidad);
            intent.putExtra("mostraranunciop", mostraranunciop);
            intent.putExtra("mostraranuncionu", mostraranuncionu);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            finish();
        }
    }

    /**
     * Opens the package installer for the APK that DownloadTask saved in the cache download
     * folder, or shows a toast when the file is missing; both arguments go unused and the path is
     * rebuilt here.
     */
    void installApk(String filedownloadpath, File filetodownload) {

        File file = new File(getCacheDir() + DOWNLOAD_DIR + "updatepelip.apk");
        //setup intent
        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // From Android N on, passing a file URI to another app throws, so the APK is shared
            // through a FileProvider content URI and read access is granted on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This authority has to match a provider declared in the manifest, or
                // getUriForFile throws.
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.poda.mo", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {
                // Older versions accept a plain file URI, and NEW_TASK is set in place of the URI
                // grant.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);

        } else {
            Toast.makeText(getApplicationContext(), "Archivo no encontrado", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the full-screen splash, binds the views, resets the daily click counter, starts the
     * URL and version flow unless an interception tool is found, and wires the three update
     * buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        vercionInformacionBox = findViewById(R.id.lytInformacionVercion);
        downloadButton = findViewById(R.id.btnAceptarDescarga);
        consultarButton = findViewById(R.id.btnConsultar);
        downloadOnlyButton = findViewById(R.id.btnSoloDescargar);
        lytVpnActivada = findViewById(R.id.lytVpnActivada);

        txtVersionUsuario = findViewById(R.id.txtVersionOficial);
        txtVersionUsuario.setText("Versión:" + versionCode);

        appPreferences = new AppPreferences(getApplicationContext());
        // One Volley queue serves both the version and the message requests for the life of the
        // activity.
        requestQueue = Volley.newRequestQueue(Splash_Activity.this);

        try {
            Calendar calendar = Calendar.getInstance();
            // Year times 1000 plus the day of the year gives one number per calendar day: day 45
            // of year Y gives Y*1000+45, and days never pass 366, so two different days cannot
            // collide.
            int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

            // a new day resets the click counter
            if (appPreferences.getDay() != day) {
                appPreferences.setDay(day);
                appPreferences.setClic(0);
            }
        } catch (Exception e) {

        }


        // When an interception tool is found, only the warning layout is shown and the URL and
        // version flow never starts, so the splash stays open.
        if (ValnoViaUtils.isInterceptionToolActive(true, getApplicationContext())) {
            lytVpnActivada.setVisibility(View.VISIBLE);
        } else {
            // The thread only provides the two-second delay; loadRandomUrl is called from it and
            // the database listener delivers its results to the activity.
            Thread background = new Thread() {
                public void run() {

                    try {
                        Thread.sleep(2000);
                        loadRandomUrl();
                    } catch (Exception e) {
                    }
                }
            };

            // start the background thread
            background.start();
        }




        // Installing needs the write permission; if it is missing, the download starts from
        // onRequestPermissionsResult after it is granted.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Splash_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(Splash_Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            writePermissionRequestCode);

                } else {
                    new DownloadTask().execute();
                }
            }
        });

        // Opens versionLink in a browser instead of downloading it inside the app.
        downloadOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(versionLink);
            }
        });

        // Fetches the remote message through the same request queue.
        consultarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoteMessage();
            }
        });

        // Subscribes to the news topic and stores the current instance token; getToken can return
        // null before a token exists, and that value is stored as is.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        appPreferences.setToken(deviceToken);

        // Also called in checkVersion after StartApp is initialised, so the StartApp splash stays
        // off on both paths.
        StartAppAd.disableSplash();
    }

    /**
     * Handles the write permission request made by the download button: a grant starts the
     * download, and a denial or a cancelled request shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Other request codes fall through the switch and are ignored.
            case writePermissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    new DownloadTask().execute();

                } else {
                    Toast.makeText(getApplicationContext(), "Se Necesitan Permisos de Escritura Para Actualizar Versión", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registered with Unity Ads when showAds is 2; every callback is empty, so ad events have no
     * effect here.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {

        }


        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }

    }

    /**
     * Downloads versionLink into the cache download folder on a background thread, reports
     * progress as a percentage, and opens the installer once the file is written. The progress
     * dialog that onPreExecute creates is reused by the progress and result callbacks.
     */
    class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // versionLink is read when the task runs, so it holds whatever checkVersion last
                // stored.
                URL url = new URL(versionLink);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // This is the same folder that installApk rebuilds, so the two paths have to stay
                // in step.
                String PATH = getCacheDir() + DOWNLOAD_DIR;
                File file = new File(PATH);
                file.mkdirs();

                File outputFile = new File(file, "updatepelip.apk");
                // An earlier download is deleted first, so the installer never sees a leftover
                // file.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                // The try-with-resources block closes both streams before the finally block
                // disconnects.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = connection.getInputStream()) {
                    // size of the update as the server gives it, else the usual size, for the progress percentage
                    int fileLength = connection.getContentLength() > 0 ? connection.getContentLength() : 17825792;

                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    int total = 0;

                    // Copies in 1 KB chunks and reports progress after each chunk.
                    while ((len1 = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len1);
                        total += len1;
                        // Example: 8,912,896 bytes of 17,825,792 gives 50; the long multiply keeps
                        // total times 100 from overflowing int. When the real file is larger than
                        // the fallback size, the percentage can pass 100.
                        publishProgress((int) (total * 100L / fileLength));
                    }
                } finally {
                    // The connection is released even when the copy fails partway.
                    connection.disconnect();
                }

                // Runs only after the streams are closed, so the installer gets a complete file.
                installApk(PATH, outputFile);
                return true;
            } catch (Exception e) {
                // Any failure, from a bad URL to a broken stream, ends up here and shows the error
                // toast.
                Log.e(LOG_TAG, "Error al Actualizar: " + e.getMessage());
                return false;
            }
        }

        /**
         * Runs on the UI thread after the download: it closes the dialog and reports the result in
         * a short toast.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog was created in onPreExecute, which always runs before this method.
            progressDialog.dismiss();
            if (result)
                Toast.makeText(getApplicationContext(), "Descargada Correctamente, Favor de Actualizar", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(), "Error al Actualizar", Toast.LENGTH_SHORT).show();
        }

        /**
         * Switches the dialog to a determinate 0 to 100 bar at the first progress value.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(values[0]);
            String msg = "";
            // Values of 100 and above show the finishing text instead of a percentage.
            if (values[0] > 99) {
                msg = "Finalizando... ";
            } else {
                msg = "Descargando... " + values[0] + "%";
            }
            progressDialog.setMessage(msg);
        }

        /**
         * Runs on the UI thread before doInBackground; it creates the blocking dialog that the
         * other callbacks use.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the back key or by touching outside it, so it
            // stays up until onPostExecute.
            progressDialog = new ProgressDialog(Splash_Activity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Downloading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
