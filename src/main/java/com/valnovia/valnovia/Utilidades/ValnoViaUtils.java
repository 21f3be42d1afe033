/*
 * Collects static helpers for an Android client. Most methods turn JSON responses from the server
 * into model objects: categories, channels, app configuration, payment options, name filters,
 * servers, stream rules and media tracks. Others save the login session, derive AES keys and an
 * MD5 authorization header from stored preferences, animate visibility, check device and installed
 * packages, and show Unity Ads banners and ads. No state is shared between calls; each method
 * builds its own objects and reads stored values through a fresh AppPreferences. On a
 * JSONException the parsers print the trace and return whatever they had collected up to that
 * point.
 */
package com.valnovia.valnovia.Utilidades;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.valnovia.valnovia.model.AppConfig;
import com.valnovia.valnovia.model.BlockedApp;
import com.valnovia.valnovia.model.Category;
import com.valnovia.valnovia.model.Channel;
import com.valnovia.valnovia.model.MediaTrack;
import com.valnovia.valnovia.model.Movie;
import com.valnovia.valnovia.model.NameFilter;
import com.valnovia.valnovia.model.PaymentOption;
import com.valnovia.valnovia.model.Server;
import com.valnovia.valnovia.model.Slot;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; it has no fields, so calls can come in any order.
 */
public class ValnoViaUtils {

    /**
     * Returns a new list in which each category that has channels is preceded by a header copy.
     * For input [A with 3 channels, B with 0], the result is [header A (empty channels), A, B].
     * Categories without channels are added alone, with no header. The original Category objects
     * are passed through by reference. getChannels() must be non-null for every entry, or size()
     * throws.
     */
    public static ArrayList<Category> addCategoryHeaders(ArrayList<Category> lstCategorias) {
        ArrayList<Category> lstCategoriasLista = new ArrayList<>();
        for (int i = 0; i < lstCategorias.size(); i++) {
            if (lstCategorias.get(i).getChannels().size() > 0) {
                // The header repeats only the id, name and blocked flag of the category that
                // follows it.
                Category categoria = new Category(lstCategorias.get(i).getId(), lstCategorias.get(i).getName(), lstCategorias.get(i).isBlocked());
                // The header gets an empty list rather than null, so later size() calls on a
                // header stay valid and report zero channels.
                categoria.setChannels(new ArrayList<Channel>());
                lstCategoriasLista.add(categoria);
            }
            lstCategoriasLista.add(lstCategorias.get(i));
        }
        return lstCategoriasLista;
    }

    /**
     * Creates a banner of the fixed 320 by 50 size and attaches a listener whose callbacks do
     * nothing. It adds the banner to the given layout before calling load(), so the ad fills the
     * place already reserved for it.
     */
    public static void loadBanner(Activity activity,
                                  RelativeLayout banner_layout,
                                  String placement_id,
                                  String game_id) {
        BannerListener bannerListener = new BannerListener();
        BannerView bannerView = new BannerView(activity, placement_id, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        // The banner is added to the layout before it loads. If loading fails, the empty view
        // stays in the layout, because the listener ignores the failure.
        banner_layout.addView(bannerView);
        bannerView.load();
    }

    /**
     * Fades a view in or out through its ViewPropertyAnimator. When showing, the view becomes
     * visible at once while alpha rises to 1. When hiding, the view stays visible during the fade
     * and only takes the requested visibility (INVISIBLE or GONE) once alpha reaches 0.
     */
    public static void animateVisibility(final View view, final int visibility) {
        // Cancelling first stops a running fade, so two calls in a row don't fight over alpha.
        view.animate().cancel();
        // The animator keeps its listener across animations. Without this reset, the end callback
        // of an earlier hide could set the view hidden right after a show.
        view.animate().setListener(null);

        if (visibility == View.VISIBLE) {
            view.animate().alpha(1f).start();
            view.setVisibility(View.VISIBLE);
        } else {
            // The requested visibility is applied only in onAnimationEnd, after the fade has
            // finished.
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visibility);
                }
            }).alpha(0f).start();
        }
    }

    /**
     * Masks uiMode with UI_MODE_TYPE_MASK to keep only the device-type bits, ignoring night-mode
     * bits, then compares them with the television type.
     */
    @TargetApi(13)
    public static boolean isTelevision(Context vContext) {
        return ((vContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Case-insensitive substring test that treats null on either side as an empty string. Because
     * every string contains "", an empty or null searchStr always returns true. Example: ("Canal
     * Uno", "uno") gives true. Lowercasing uses the default locale.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null) {
            str = "";
        }

        if (searchStr == null) {
            searchStr = "";
        }

        return str.toLowerCase().contains(searchStr.toLowerCase());
    }

    // True when a known traffic-capture or ad-blocking app is installed and a VPN is connected or connecting.
    public static boolean isInterceptionToolActive(boolean todasLasApp, Context context) {

        // Starts as false and stays false unless both a listed package and an active VPN are
        // found. Any exception along the way also yields false.
        boolean isActive = false;
        try {
            // Collects installed packages whose names matched a fragment; the result only needs to
            // know whether this list is empty.
            ArrayList<AppInfo> appAInterceptoras = new ArrayList<>();

            // Package-name fragments. Each is compared as a case-insensitive substring of every
            // installed package name, so a fragment also matches longer names that contain it.
            ArrayList<BlockedApp> appDelEmulador = new ArrayList<>();

            appDelEmulador.add(new BlockedApp("com.evbadroid.proxymon"));
            appDelEmulador.add(new BlockedApp("com.minhui.networkcapture"));
            appDelEmulador.add(new BlockedApp("app.com.sslcapture"));
            appDelEmulador.add(new BlockedApp("app.com.sslcapturess"));
            appDelEmulador.add(new BlockedApp("jp.co.com.android.packetcapture"));
            appDelEmulador.add(new BlockedApp("vadim.com.sniffer"));
            appDelEmulador.add(new BlockedApp("com.com.swisscodemonkeys.detector"));
            appDelEmulador.add(new BlockedApp("com.com.adclear"));
            appDelEmulador.add(new BlockedApp("comm.com.addblocker"));
            appDelEmulador.add(new BlockedApp("org.com.datablocker"));
            appDelEmulador.add(new BlockedApp("com.com.advanishlite"));
            appDelEmulador.add(new BlockedApp("tw.com.xposed.minminguard"));
            appDelEmulador.add(new BlockedApp("com.com.adaware"));
            appDelEmulador.add(new BlockedApp("com.com.adblockfast"));
            appDelEmulador.add(new BlockedApp("com.guoshi.httpcanary"));
            appDelEmulador.add(new BlockedApp("com.com.android.adfree"));
            appDelEmulador.add(new BlockedApp("app.greyshirts.sslcapture"));
            appDelEmulador.add(new BlockedApp("org.blokada.origin.alarm"));
            appDelEmulador.add(new BlockedApp("com.stopad.stopadandroid"));
            appDelEmulador.add(new BlockedApp("com.adguard.android"));
            appDelEmulador.add(new BlockedApp("org.dotcode.datablocker"));
            appDelEmulador.add(new BlockedApp("jp.co.taosoftware.android.packetcapture"));
            appDelEmulador.add(new BlockedApp("com.minhui.networkcapture.pro"));
            appDelEmulador.add(new BlockedApp("frtparlak.smartpacket"));
            appDelEmulador.add(new BlockedApp("com.Sniffer.frtparlak"));
            appDelEmulador.add(new BlockedApp("com.ngocvb.network.monitoring"));
            appDelEmulador.add(new BlockedApp("com.evbadroid.wicapdemo"));

            // Lists all installed packages with no extra flags, so each PackageInfo carries only
            // basic fields such as the name, version and applicationInfo.
            List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packList.size(); i++) {
                PackageInfo packInfo = packList.get(i);
                // When todasLasApp is false, packages without a versionName are skipped; when it
                // is true, every package is examined.
                if (todasLasApp || packInfo.versionName != null) {
                    // System packages are never checked against the list.
                    if (!isSystemApp(packInfo)) {
                        AppInfo app = new AppInfo();
                        app.name = packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        app.packageName = packInfo.packageName;
                        app.versionName = packInfo.versionName;
                        app.versionCode = packInfo.versionCode;
                        app.icon = packInfo.applicationInfo.loadIcon((context.getPackageManager()));

                        for (int j = 0; j < appDelEmulador.size(); j++) {

                            // Substring test: installed name "a.b.pro" matches the fragment "a.b".
                            if (containsIgnoreCase(app.packageName, appDelEmulador.get(j).getPackageName())) {
                                appAInterceptoras.add(app);
                                // Setting both counters to their limits ends the inner and outer
                                // loops after the first hit, since one match is enough to decide.
                                j = appDelEmulador.size();
                                i = packList.size();
                            }
                        }
                    }
                }
            }
            ConnectivityManager connMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both conditions must hold: at least one listed package and a VPN network that is
            // connected or connecting. A listed app with no VPN gives false.
            if (appAInterceptoras.size() > 0 && connMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN).isConnectedOrConnecting()) {

                isActive = true;

            }
        } catch (Exception ex) {

            isActive = false;
        }

        return isActive;
    }

    /**
     * Derives the AES key from the stored app TV name by removing four words in turn, then
     * decrypts with it. The matching encrypt method derives its key the same way; change both
     * together or stored data stops decrypting. Each replace makes one pass, so a nested
     * occurrence can survive: "nomnombrebre" becomes "nombre".
     */
    public static String decryptWithUserKey(String textoEncriptado, Context context) {
        String tvName = new AppPreferences(context).getAppTvName().replace("nombre", "").replace("nueva", "").replace("esta", "").replace("siempre", "");
        AesCrypto aes = new AesCrypto(tvName);
        return aes.decrypt(textoEncriptado);
    }

    /**
     * Uses a constant key instead of preferences, so the result never depends on the stored TV
     * name or the user.
     */
    public static String decryptWithFixedKey(String textoEncriptado) {
        AesCrypto aes = new AesCrypto("CRYPTO_KEY_PLACEHOLDER");
        return aes.decrypt(textoEncriptado);
    }

    /**
     * Counterpart of decryptWithUserKey, using the same key derivation from the stored TV name.
     * The text is encrypted as its UTF-8 bytes.
     */
    public static String encryptWithUserKey(String textoNoEncriptado, Context context) {
        String tvName = new AppPreferences(context).getAppTvName().replace("nombre", "").replace("nueva", "").replace("esta", "").replace("siempre", "");
        AesCrypto aes = new AesCrypto(tvName);
        // Stays an empty array only if UTF-8 encoding fails; then an empty payload is encrypted.
        byte[] data = new byte[0];
        try {
            data = textoNoEncriptado.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return aes.encrypt(data);
    }

    /**
     * Builds a single "Authorization" header whose value is the lowercase hex MD5 of the stored TV
     * name followed by the decimal user id. The value is always 32 characters. Returns null only
     * if MD5 or UTF-8 is unavailable, so callers that pass the map on should expect that case.
     */
    public static Map<String, String> buildAuthHeader(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        // Example: TV name "tv" and user id 42 give the input "tv42". An unset id is hashed as
        // whatever getUserId returns.
        String auth = prefs.getAppTvName() + String.valueOf(prefs.getUserId());
        try {
            byte[] bytesOfMessage = auth.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] thedigest = md.digest(bytesOfMessage);

            //Aqui ya vamos recorriendo el arreglo de bytes que conforman el hash MD5 generado
            //Por cada byte generamos su correspondiente valor hexadecimal
            //los ponemos en un string
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < thedigest.length; i++) {
                // OR-ing with 0x100 forces three hex digits, and substring(1,3) keeps the last
                // two, which preserves leading zeros. Byte 0x0A becomes 0x10A, then "10a", then
                // "0a". Byte -1 masks to 0xFF, then 0x1FF, then "1ff", then "ff".
                sb.append(Integer.toHexString((thedigest[i] & 0xFF) | 0x100).substring(1,3));
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", sb.toString());
            return headers;
        } catch (NoSuchAlgorithmException|UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the package's application flags.
     */
    public static boolean isSystemApp(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Returns the non-system installed apps whose visible label, not package name, contains any
     * filter name, ignoring case. Each app is added at most once. A filter with an empty or null
     * name matches every app examined, because containsIgnoreCase treats it as "". The
     * todasLasAplicaciones flag works as in isInterceptionToolActive: when false, packages without
     * a versionName are skipped.
     */
    public static ArrayList<AppInfo> findInstalledAppsMatching(boolean todasLasAplicaciones, Context context, ArrayList<NameFilter> appsToFind) {
        ArrayList<AppInfo> lstAppToFind = new ArrayList<>();
        List<PackageInfo> packList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo packInfo = packList.get(i);
            if (todasLasAplicaciones || packInfo.versionName != null) {
                if (!isSystemApp(packInfo)) {
                    AppInfo app = new AppInfo();
                    app.name = packInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    app.packageName = packInfo.packageName;
                    app.versionName = packInfo.versionName;
                    app.versionCode = packInfo.versionCode;
                    app.icon = packInfo.applicationInfo.loadIcon((context.getPackageManager()));

                    for (int j = 0; j < appsToFind.size(); j++) {
                        if (containsIgnoreCase(app.name, appsToFind.get(j).getName())) {
                            lstAppToFind.add(app);
                            // Ends the filter loop after the first match, so an app matching
                            // several filters isn't added twice.
                            j = appsToFind.size();
                        }
                    }
                }
            }
        }

        return lstAppToFind;
    }

    /**
     * Starts a new background thread for each call. The thread waits 2000 ms, then asks Unity Ads
     * to show the given placement. Any exception, including an interrupt during the wait, is
     * silently dropped. There is no way to cancel the pending show, and the Activity stays
     * referenced until the thread ends.
     */
    public static void showDelayedAd(Activity activity, String idAnuncio) {
        Thread t = new Thread(){
            @Override public void run() {
                try
                {
                    sleep(2000);
                    UnityAds.show(activity, idAnuncio);
                }
                catch(Exception e)
                {

                }
            }
        };
        t.start();
    }

    /**
     * Reads "Data" as an array of category objects and returns each one without channels. Every
     * key is required: one missing or mistyped field ends parsing, and the categories read before
     * it are still returned.
     */
    public static ArrayList<Category> parseCategories(String categoriesResponse) {
        ArrayList<Category> lstCategorias = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(categoriesResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject category = jsonArray.getJSONObject(i);
                    boolean blocked = category.getBoolean("Bloqueada");
                    Category categ = new Category(category.getInt("CategoriaLiveID"), category.getString("Categoria"), blocked);
                    lstCategorias.add(categ);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstCategorias;
    }


    /**
     * Like parseCategories but also reads each unblocked category's "listaCanales". Blocked
     * categories are left out of the result entirely. A JSONException inside a category drops that
     * category as well as all later ones, because the add happens only after all its channels are
     * read.
     */
    public static ArrayList<Category> parseCategoriesWithChannels(String cchannelResponse) {
        ArrayList<Category> lstCategorias = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(cchannelResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A fresh list per category keeps channels from leaking into the next
                    // category.
                    ArrayList<Channel> lstCanales = new ArrayList<>();
                    JSONObject category = jsonArray.getJSONObject(i);
                    boolean blocked = category.getBoolean("Bloqueada");
                    Category catejor = new Category(category.getInt("CategoriaLiveID"), category.getString("Categoria"), blocked);
                    // Channels of blocked categories are never read, so their fields may be
                    // missing without breaking the parse.
                    if (!catejor.isBlocked()) {
                        JSONArray canales = category.getJSONArray("listaCanales");
                        if (canales != null) {
                            for (int j = 0; j < canales.length(); j++) {
                                JSONObject canal = canales.getJSONObject(j);
                                // Copies every channel field from the JSON; "Tipo" becomes the
                                // type.
                                Channel chan = new Channel();
                                chan.setName(canal.getString("Name"));
                                chan.setChannelId(canal.getInt("ChannelID"));
                                chan.setSynopsis(canal.getString("Sinopsis"));
                                chan.setCmd(canal.getString("Cmd"));
                                chan.setPlayerUrl(canal.getString("Ureproductor"));
                                chan.setCategoryId(canal.getInt("CategoriaLiveID"));
                                chan.setLogo(canal.getString("Logo"));
                                chan.setBlocked(canal.getBoolean("Bloqueada"));
                                chan.setType(canal.getInt("Tipo"));
                                chan.setFavorite(canal.getBoolean("Favorito"));
                                chan.setNumber(canal.getInt("Number"));
                                chan.setRefer(canal.getString("Refer"));
                                chan.setExtension(canal.getString("Extencion"));
                                chan.setCmdPage(canal.getString("CmdPage"));
                                chan.setPassword(canal.getString("Contrasena"));

                                lstCanales.add(chan);

                                // At these positions an extra copy of the channel with type 877 is inserted.
                                if (j == 6 || j == 12 || j == 18 || j == 24 || j == 30 || j == 36 || j == 42 || j == 48 || j == 54 || j == 60 || j == 66 || j == 72) {
                                    // The extra entry is a separate object with the same fields
                                    // except type 877, placed right after its original. With 14
                                    // channels, indices 6 and 12 get copies, giving 16 entries.
                                    // Positions beyond 72 never get copies.
                                    Channel canaldos = new Channel();
                                    canaldos.setName(canal.getString("Name"));
                                    canaldos.setChannelId(canal.getInt("ChannelID"));
                                    canaldos.setSynopsis(canal.getString("Sinopsis"));
                                    canaldos.setCmd(canal.getString("Cmd"));
                                    canaldos.setPlayerUrl(canal.getString("Ureproductor"));
                                    canaldos.setCategoryId(canal.getInt("CategoriaLiveID"));
                                    canaldos.setLogo(canal.getString("Logo"));
                                    canaldos.setBlocked(canal.getBoolean("Bloqueada"));
                                    canaldos.setType(877);
                                    canaldos.setFavorite(canal.getBoolean("Favorito"));
                                    canaldos.setNumber(canal.getInt("Number"));
                                    canaldos.setRefer(canal.getString("Refer"));
                                    canaldos.setExtension(canal.getString("Extencion"));
                                    canaldos.setCmdPage(canal.getString("CmdPage"));
                                    canaldos.setPassword(canal.getString("Contrasena"));

                                    lstCanales.add(canaldos);
                                }
                            }
                        }
                        // The list is assigned only after every channel of this category has been
                        // read.
                        catejor.setChannels(lstCanales);
                        lstCategorias.add(catejor);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstCategorias;
    }

    /**
     * Same channel mapping, but "Data" is a flat array of channels rather than categories. Extra
     * type-877 copies follow the entries at indices 6 through 72 in steps of 6. For example, 8
     * channels give 9 entries.
     */
    public static ArrayList<Channel> parseChannels(String channelsResponse) {
        ArrayList<Channel> lstCanales = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(channelsResponse);
            JSONArray canales = jsonObject.getJSONArray("Data");
            if (canales != null) {
                for (int i = 0; i < canales.length(); i++) {
                    JSONObject canal = canales.getJSONObject(i);
                    Channel chan = new Channel();
                    chan.setName(canal.getString("Name"));
                    chan.setChannelId(canal.getInt("ChannelID"));
                    chan.setSynopsis(canal.getString("Sinopsis"));
                    chan.setCmd(canal.getString("Cmd"));
                    chan.setPlayerUrl(canal.getString("Ureproductor"));
                    chan.setCategoryId(canal.getInt("CategoriaLiveID"));
                    chan.setLogo(canal.getString("Logo"));
                    chan.setBlocked(canal.getBoolean("Bloqueada"));
                    chan.setType(canal.getInt("Tipo"));
                    chan.setFavorite(canal.getBoolean("Favorito"));
                    chan.setNumber(canal.getInt("Number"));
                    chan.setRefer(canal.getString("Refer"));
                    chan.setExtension(canal.getString("Extencion"));
                    chan.setCmdPage(canal.getString("CmdPage"));
                    chan.setPassword(canal.getString("Contrasena"));
                    lstCanales.add(chan);
                    // At these positions an extra copy of the channel with type 877 is inserted.
                    if (i == 6 || i == 12 || i == 18 || i == 24 || i == 30 || i == 36 || i == 42 || i == 48 || i == 54 || i == 60 || i == 66 || i == 72) {
                        // The copy sits right after its original, so every later index in the
                        // result shifts by one per copy made before it.
                        Channel canaldos = new Channel();
                        canaldos.setName(canal.getString("Name"));
                        canaldos.setChannelId(canal.getInt("ChannelID"));
                        canaldos.setSynopsis(canal.getString("Sinopsis"));
                        canaldos.setCmd(canal.getString("Cmd"));
                        canaldos.setPlayerUrl(canal.getString("Ureproductor"));
                        canaldos.setCategoryId(canal.getInt("CategoriaLiveID"));
                        canaldos.setLogo(canal.getString("Logo"));
                        canaldos.setBlocked(canal.getBoolean("Bloqueada"));
                        canaldos.setType(877);
                        canaldos.setFavorite(canal.getBoolean("Favorito"));
                        canaldos.setNumber(canal.getInt("Number"));
                        canaldos.setRefer(canal.getString("Refer"));
                        canaldos.setExtension(canal.getString("Extencion"));
                        canaldos.setCmdPage(canal.getString("CmdPage"));
                        canaldos.setPassword(canal.getString("Contrasena"));
                        lstCanales.add(canaldos);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstCanales;
    }

    /**
     * Builds one AppConfig per element of "Data"; every listed key is required. "Vercion",
     * "MostrarAnuncios", "mostraranunciop" and "mostraranuncionu" are read as ints. getInt also
     * accepts numeric strings, so "3" and 3 both work.
     */
    public static ArrayList<AppConfig> parseAppConfig(String appConfigResponse) {
        ArrayList<AppConfig> appConfigs = new ArrayList<>();
        try{
            JSONObject jsonObject = new JSONObject(appConfigResponse);
            JSONArray appData = jsonObject.getJSONArray("Data");
            if(appData!=null){
                for(int i = 0; i< appData.length(); i++){
                    JSONObject jsonApp = appData.getJSONObject(i);
                    AppConfig appConfig = new AppConfig();
                    appConfig.setAbout(jsonApp.getString("Acercade"));
                    appConfig.setPrivacyNotice(jsonApp.getString("Avisoprivacidad"));
                    appConfig.setVersionCode(jsonApp.getInt("Vercion"));
                    appConfig.setVersionLink(jsonApp.getString("UrlApk"));
                    appConfig.setShowAds(jsonApp.getInt("MostrarAnuncios"));
                    appConfig.setPackageName(jsonApp.getString("Paquete"));
                    appConfig.setItrPlayer(jsonApp.getString("itrReproductor"));
                    appConfig.setItrBlockCategories(jsonApp.getString("itrBloqueoCategorias"));
                    appConfig.setItrMain(jsonApp.getString("itrPrincipal"));
                    appConfig.setItrSeries(jsonApp.getString("itrSerie"));
                    appConfig.setBannerLoginId(jsonApp.getString("bannerloguinid"));
                    appConfig.setBannerChannelsMainId(jsonApp.getString("bannercanalesprincipalid"));
                    appConfig.setBannerMainId(jsonApp.getString("bannerprincipalid"));
                    appConfig.setBannerSeries(jsonApp.getString("bannerserie"));
                    appConfig.setBlcuatro(jsonApp.getString("blcuatro"));
                    appConfig.setBluno(jsonApp.getString("bluno"));
                    appConfig.setBldos(jsonApp.getString("bldos"));
                    appConfig.setBltres(jsonApp.getString("bltres"));
                    appConfig.setMostrarAnuncioP(jsonApp.getInt("mostraranunciop"));
                    appConfig.setMostrarAnuncioNu(jsonApp.getInt("mostraranuncionu"));
                    appConfig.setAppTvName(jsonApp.getString("nombreapp"));
                    appConfig.setPid(jsonApp.getString("pid"));
                    appConfig.setPublicidad(jsonApp.getString("publicidad"));
                    appConfig.setLinkPublicidad(jsonApp.getString("linkpublicidad"));
                    appConfigs.add(appConfig);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return appConfigs;
    }

    /**
     * Uses a different envelope from the other parsers: it reads "Datos" and then "Tabla0" only
     * when "Exito" is true, and returns an empty list when it is false. Amount and duration are
     * kept as strings.
     */
    public static ArrayList<PaymentOption> parsePaymentOptions(String payOptionsResponse) {
        ArrayList<PaymentOption> lstPaymentOptions = new ArrayList<>();
        try{
            JSONObject mainResponse = new JSONObject(payOptionsResponse);
            if(mainResponse.getBoolean("Exito")){
                JSONObject mainData = mainResponse.getJSONObject("Datos");
                JSONArray payData = mainData.getJSONArray("Tabla0");
                if(payData!=null){
                    for(int i = 0; i< payData.length(); i++){
                        JSONObject paymentOption = payData.getJSONObject(i);
                        PaymentOption opcion = new PaymentOption();
                        opcion.setPayPalLink(paymentOption.getString("LigaPayPal"));
                        opcion.setAmount(paymentOption.getString("Monto"));
                        opcion.setTitle(paymentOption.getString("TextoTitulo"));
                        opcion.setDuration(paymentOption.getString("Tiempo"));
                        opcion.setLogoImage(paymentOption.getString("ImagenLogo"));
                        lstPaymentOptions.add(opcion);
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return lstPaymentOptions;
    }

    /**
     * Flattens the channels of every unblocked category into one list. Because j restarts at 0 for
     * each category, the type-877 copies follow each category's own positions. Two categories of 7
     * channels each give 16 entries. A JSONException keeps the channels already added, including
     * those of a partly read category.
     */
    public static ArrayList<Channel> parseUnlockedChannels(String listUnlockedResponse) {
        ArrayList<Channel> lstUnlockedChannels = new ArrayList<>();
        try{
            JSONObject jsonObject = new JSONObject(listUnlockedResponse);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject category = jsonArray.getJSONObject(i);
                    boolean blocked = category.getBoolean("Bloqueada");
                    Category catejor = new Category(category.getInt("CategoriaLiveID"), category.getString("Categoria"), blocked);
                    if (!catejor.isBlocked()) {
                        JSONArray canales = category.getJSONArray("listaCanales");
                        if (canales != null) {
                            for (int j = 0; j < canales.length(); j++) {
                                JSONObject canal = canales.getJSONObject(j);
                                Channel chan = new Channel();
                                chan.setName(canal.getString("Name"));
                                chan.setChannelId(canal.getInt("ChannelID"));
                                chan.setSynopsis(canal.getString("Sinopsis"));
                                chan.setCmd(canal.getString("Cmd"));
                                chan.setPlayerUrl(canal.getString("Ureproductor"));
                                chan.setCategoryId(canal.getInt("CategoriaLiveID"));
                                chan.setLogo(canal.getString("Logo"));
                                chan.setBlocked(canal.getBoolean("Bloqueada"));
                                chan.setType(canal.getInt("Tipo"));
                                chan.setFavorite(canal.getBoolean("Favorito"));
                                chan.setNumber(canal.getInt("Number"));
                                chan.setRefer(canal.getString("Refer"));
                                chan.setExtension(canal.getString("Extencion"));
                                chan.setCmdPage(canal.getString("CmdPage"));
                                chan.setPassword(canal.getString("Contrasena"));

                                lstUnlockedChannels.add(chan);

                                // At these positions an extra copy of the channel with type 877 is inserted.
                                if (j == 6 || j == 12 || j == 18 || j == 24 || j == 30 || j == 36 || j == 42 || j == 48 || j == 54 || j == 60 || j == 66 || j == 72) {
                                    Channel canaldos = new Channel();
                                    canaldos.setName(canal.getString("Name"));
                                    canaldos.setChannelId(canal.getInt("ChannelID"));
                                    canaldos.setSynopsis(canal.getString("Sinopsis"));
                                    canaldos.setCmd(canal.getString("Cmd"));
                                    canaldos.setPlayerUrl(canal.getString("Ureproductor"));
                                    canaldos.setCategoryId(canal.getInt("CategoriaLiveID"));
                                    canaldos.setLogo(canal.getString("Logo"));
                                    canaldos.setBlocked(canal.getBoolean("Bloqueada"));
                                    canaldos.setType(877);
                                    canaldos.setFavorite(canal.getBoolean("Favorito"));
                                    canaldos.setNumber(canal.getInt("Number"));
                                    canaldos.setRefer(canal.getString("Refer"));
                                    canaldos.setExtension(canal.getString("Extencion"));
                                    canaldos.setCmdPage(canal.getString("CmdPage"));
                                    canaldos.setPassword(canal.getString("Contrasena"));

                                    lstUnlockedChannels.add(canaldos);
                                }
                            }
                        }
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return lstUnlockedChannels;
    }

    /**
     * Produces the NameFilter list that findInstalledAppsMatching takes, one per "Nombre" in
     * "Data".
     */
    public static ArrayList<NameFilter> parseNameFilters(String nameFiltersResponse){
        ArrayList<NameFilter> lstNombres = new ArrayList<>();
        try{
            JSONObject mainData = new JSONObject(nameFiltersResponse);
            JSONArray nfData = mainData.getJSONArray("Data");
            if (nfData != null) {
                for (int i = 0; i < nfData.length(); i++) {
                    JSONObject nombre = nfData.getJSONObject(i);
                    NameFilter name = new NameFilter();
                    name.setName(nombre.getString("Nombre"));
                    lstNombres.add(name);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return lstNombres;
    }

    /**
     * Always returns a non-null Slot. If "Exito" is false or parsing fails early, the Slot keeps
     * the state it was constructed with. When "Tabla0" has several rows, each overwrites the
     * previous, so the last row wins.
     */
    public static Slot parseFacebookLogin(String fLoginResponse){
        Slot facebookData = new Slot();
        try{
            JSONObject mainResponse = new JSONObject(fLoginResponse);
            if(mainResponse.getBoolean("Exito")){
                JSONObject mainData = mainResponse.getJSONObject("Datos");
                JSONArray facebookInfo = mainData.getJSONArray("Tabla0");
                if(facebookInfo!=null){
                    for(int i = 0; i< facebookInfo.length(); i++){
                        JSONObject fb = facebookInfo.getJSONObject(i);
                        facebookData.setFacebookUserId(fb.getString("UsuarioFacebookID"));
                        facebookData.setExists(fb.getInt("Existe"));
                        facebookData.setMessage(fb.getString("Mensaje"));
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return facebookData;
    }

    /**
     * Maps each "Data" element to a Server. "IdS" is kept as a string and "Nivel" is read as an
     * int.
     */
    public static ArrayList<Server> parseServerEntries(String serversResponse){
        ArrayList<Server> lstServers = new ArrayList<>();
        try {
            JSONObject mainData = new JSONObject(serversResponse);
            JSONArray serviLst = mainData.getJSONArray("Data");
            if(serviLst!=null){
                for(int i = 0; i< serviLst.length(); i++){
                    JSONObject server = serviLst.getJSONObject(i);
                    Server serv = new Server();
                    serv.setId(server.getString("IdS"));
                    serv.setName(server.getString("Name"));
                    serv.setLevel(server.getInt("Nivel"));
                    serv.setCmd(server.getString("Cmd"));
                    lstServers.add(serv);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return lstServers;
    }

    /**
     * Expects a top-level JSON array, not an object with "Data". Each rule is stored in a Movie:
     * cmd goes to title, regex to code, tipo to type, servidor to logo and refer to description.
     * Code reading rules must use those Movie fields.
     */
    public static ArrayList<Movie> parseStreamRules(String rulesResponse){
        ArrayList<Movie> reglas = new ArrayList<>();
        try {
            JSONArray rulesData = new JSONArray(rulesResponse);
            for (int i=0; i<rulesData.length(); i++) {
                JSONObject domain = rulesData.getJSONObject(i);
                Movie regla = new Movie();
                regla.setTitle(domain.getString("cmd"));
                regla.setCode(domain.getString("regex"));
                regla.setType(domain.getInt("tipo"));
                regla.setLogo(domain.getString("servidor"));
                regla.setDescription(domain.getString("refer"));
                reglas.add(regla);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reglas;
    }

    /**
     * Parses the first three values of a login answer and writes them to preferences. When "Data"
     * has several rows, the last row wins. If "Data" is an empty array, the defaults 0, "" and 0
     * are written, replacing the stored session.
     */
    public static void saveUserSession(String slotResponse, Context context){
        AppPreferences prefs = new AppPreferences(context);
        int Usuarioid = 0;
        String Contrasena = "";
        int EsPremium = 0;
        try {
            JSONObject jsonObject = new JSONObject(slotResponse);
            JSONArray slotData = jsonObject.getJSONArray("Data");
            if (slotData != null) {
                for (int i = 0; i < slotData.length(); i++) {
                    JSONObject slot = slotData.getJSONObject(i);
                    Usuarioid = slot.getInt("Usuarioid");
                    Contrasena = slot.getString("Contrasena");
                    EsPremium = slot.getInt("EsPremium");
                }
            }
        } catch (JSONException e) {
            // a malformed answer leaves the stored session as it was
            e.printStackTrace();
            return;
        }
        // The three values are written only after parsing has succeeded, so a failed parse never
        // leaves a partly updated session.
        prefs.setUserId(Usuarioid);
        prefs.setPassword(Contrasena);
        prefs.setPremium(EsPremium);
    }

    /**
     * Reads a lowercase "data" key, unlike the "Data" used by the other parsers. Each element
     * needs "file", "label" and "type" strings.
     */
    public static ArrayList<MediaTrack> parseMediaTracks(String mediaTracksResponse){
        ArrayList<MediaTrack> lstMediaTracks = new ArrayList<>();
        try {
            JSONObject jso = new JSONObject(mediaTracksResponse);
            JSONArray traks = jso.getJSONArray("data");
            if (traks!=null){
                for (int i=0; i<traks.length();i++) {
                    JSONObject track = traks.getJSONObject(i);
                    MediaTrack tr = new MediaTrack(track.getString("file"), track.getString("label"), track.getString("type"));
                    lstMediaTracks.add(tr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstMediaTracks;
    }

    /**
     * Receives banner events, but every callback ignores its event: loads, failures, clicks and
     * leaving the app have no effect.
     */
    public static class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
}
