/*
 * Wraps a private SharedPreferences file named valnovia, with a getter and a setter for each key.
 * Setters use apply, so getters see the new value at once while the disk write happens in the
 * background. Every instance opens the same file, so a value set through one instance is read by
 * all the others. Absent keys return fixed defaults: null for id and defaultPlayer, false for
 * booleans, 0 for ints and the empty string for other strings.
 */
package com.valnovia.valnovia.Utilidades;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session, in one SharedPreferences file.
 */
public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences("valnovia", Context.MODE_PRIVATE);
    }

    // The signed-in user's id, encrypted with the user key and URL-encoded; null when nobody is signed in.
    public String getId() {
        return prefs.getString("id", null);
    }

    public void setId(String id) {
        prefs.edit().putString("id", id).apply();
    }

    // The package name of the default player app; null when none is chosen.
    public String getDefaultPlayer() {
        return prefs.getString("defaultPlayer", null);
    }

    public void setDefaultPlayer(String packageName) {
        // Passing null removes the key, so getDefaultPlayer returns null and ReproductorActivity
        // plays in its own VideoView.
        prefs.edit().putString("defaultPlayer", packageName).apply();
    }

    public boolean getDarkMode() {
        return prefs.getBoolean("darkMode", false);
    }

    public void setDarkMode(boolean darkMode) {
        prefs.edit().putBoolean("darkMode", darkMode).apply();
    }

    public boolean getShowInfo() {
        // Defaults to false, so MainActivity's announcement stays hidden until true is stored.
        return prefs.getBoolean("showInfo", false);
    }

    public void setShowInfo(boolean showInfo) {
        prefs.edit().putBoolean("showInfo", showInfo).apply();
    }

    public int getUserId() {
        // Defaults to 0, which ApiEndpoints then sends as usuario=0.
        return prefs.getInt("userId", 0);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt("userId", userId).apply();
    }

    public int getPremium() {
        return prefs.getInt("premium", 0);
    }

    public void setPremium(int premium) {
        prefs.edit().putInt("premium", premium).apply();
    }

    public int getShowAds() {
        return prefs.getInt("showAds", 0);
    }

    public void setShowAds(int showAds) {
        prefs.edit().putInt("showAds", showAds).apply();
    }

    public int getClic() {
        // Counts announcement taps; MainActivity adds one per tap.
        return prefs.getInt("clic", 0);
    }

    public void setClic(int clic) {
        prefs.edit().putInt("clic", clic).apply();
    }

    public int getDay() {
        return prefs.getInt("day", 0);
    }

    public void setDay(int day) {
        prefs.edit().putInt("day", day).apply();
    }

    public String getItrBlockCategories() {
        return prefs.getString("itrBlockCategories", "");
    }

    public void setItrBlockCategories(String itrBlockCategories) {
        prefs.edit().putString("itrBlockCategories", itrBlockCategories).apply();
    }

    public String getItrMain() {
        return prefs.getString("itrMain", "");
    }

    public void setItrMain(String itrMain) {
        prefs.edit().putString("itrMain", itrMain).apply();
    }

    public String getBannerMainId() {
        return prefs.getString("bannerMainId", "");
    }

    public void setBannerMainId(String bannerMainId) {
        prefs.edit().putString("bannerMainId", bannerMainId).apply();
    }

    public String getBannerSeries() {
        return prefs.getString("bannerSeries", "");
    }

    public void setBannerSeries(String bannerSeries) {
        prefs.edit().putString("bannerSeries", bannerSeries).apply();
    }

    public String getPid() {
        return prefs.getString("pid", "");
    }

    public void setPid(String pid) {
        prefs.edit().putString("pid", pid).apply();
    }

    public String getBluno() {
        return prefs.getString("bluno", "");
    }

    public void setBluno(String bluno) {
        prefs.edit().putString("bluno", bluno).apply();
    }

    public String getBldos() {
        return prefs.getString("bldos", "");
    }

    public void setBldos(String bldos) {
        prefs.edit().putString("bldos", bldos).apply();
    }

    public String getBltres() {
        return prefs.getString("bltres", "");
    }

    public void setBltres(String bltres) {
        prefs.edit().putString("bltres", bltres).apply();
    }

    public String getAppTvName() {
        return prefs.getString("appTvName", "");
    }

    public void setAppTvName(String appTvName) {
        prefs.edit().putString("appTvName", appTvName).apply();
    }

    public String getServicesUrl() {
        // Defaults to empty, which makes every ApiEndpoints URL a relative path.
        return prefs.getString("servicesUrl", "");
    }

    public void setServicesUrl(String servicesUrl) {
        prefs.edit().putString("servicesUrl", servicesUrl).apply();
    }

    /**
     * The keys set from here to the end are only written by this class; it has no getters for
     * them.
     */
    public void setItrPlayer(String itrPlayer) {
        prefs.edit().putString("itrPlayer", itrPlayer).apply();
    }

    public void setItrSeries(String itrSeries) {
        prefs.edit().putString("itrSeries", itrSeries).apply();
    }

    public void setBannerLoginId(String bannerLoginId) {
        prefs.edit().putString("bannerLoginId", bannerLoginId).apply();
    }

    public void setBannerChannelsMainId(String bannerChannelsMainId) {
        prefs.edit().putString("bannerChannelsMainId", bannerChannelsMainId).apply();
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public void setEmail(String email) {
        prefs.edit().putString("email", email).apply();
    }

    public void setName(String name) {
        prefs.edit().putString("name", name).apply();
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).apply();
    }
}
