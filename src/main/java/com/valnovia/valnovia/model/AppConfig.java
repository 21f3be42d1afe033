package com.valnovia.valnovia.model;

/**
 * The app's configuration from the version check. The parser sets values under the server's names
 * and Splash_Activity reads them under its own: apkUrl is the version link, version the version
 * code, the interstitial and banner ids are the itr and banner preferences, appName the TV name.
 */
public class AppConfig {

    private String about;
    private String privacyNotice;
    private int version;
    private String apkUrl;
    private int showAds;
    private String packageName;
    private String playerInterstitial;
    private String categoryLockInterstitial;
    private String mainInterstitial;
    private String seriesInterstitial;
    private String loginBannerId;
    private String mainChannelsBannerId;
    private String mainBannerId;
    private String seriesBanner;
    private String blCuatro;
    private String blUno;
    private String blDos;
    private String blTres;
    private int mostrarAnuncioP;
    private int mostrarAnuncioNu;
    private String appName;
    private String pid;
    private String publicidad;
    private String linkPublicidad;

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPrivacyNotice(String privacyNotice) {
        this.privacyNotice = privacyNotice;
    }

    public Number getVersionCode() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionLink() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getShowAds() {
        return showAds;
    }

    public void setShowAds(int showAds) {
        this.showAds = showAds;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getItrPlayer() {
        return playerInterstitial;
    }

    public void setPlayerInterstitial(String playerInterstitial) {
        this.playerInterstitial = playerInterstitial;
    }

    public String getItrBlockCategories() {
        return categoryLockInterstitial;
    }

    public void setCategoryLockInterstitial(String categoryLockInterstitial) {
        this.categoryLockInterstitial = categoryLockInterstitial;
    }

    public String getItrMain() {
        return mainInterstitial;
    }

    public void setMainInterstitial(String mainInterstitial) {
        this.mainInterstitial = mainInterstitial;
    }

    public String getItrSeries() {
        return seriesInterstitial;
    }

    public void setSeriesInterstitial(String seriesInterstitial) {
        this.seriesInterstitial = seriesInterstitial;
    }

    public String getBannerLoginId() {
        return loginBannerId;
    }

    public void setLoginBannerId(String loginBannerId) {
        this.loginBannerId = loginBannerId;
    }

    public String getBannerChannelsMainId() {
        return mainChannelsBannerId;
    }

    public void setMainChannelsBannerId(String mainChannelsBannerId) {
        this.mainChannelsBannerId = mainChannelsBannerId;
    }

    public String getBannerMainId() {
        return mainBannerId;
    }

    public void setMainBannerId(String mainBannerId) {
        this.mainBannerId = mainBannerId;
    }

    public String getBannerSeries() {
        return seriesBanner;
    }

    public void setSeriesBanner(String seriesBanner) {
        this.seriesBanner = seriesBanner;
    }

    public void setBlCuatro(String blCuatro) {
        this.blCuatro = blCuatro;
    }

    public String getBluno() {
        return blUno;
    }

    public void setBlUno(String blUno) {
        this.blUno = blUno;
    }

    public String getBldos() {
        return blDos;
    }

    public void setBlDos(String blDos) {
        this.blDos = blDos;
    }

    public String getBltres() {
        return blTres;
    }

    public void setBlTres(String blTres) {
        this.blTres = blTres;
    }

    public int getMostrarAnuncioP() {
        return mostrarAnuncioP;
    }

    public void setMostrarAnuncioP(int mostrarAnuncioP) {
        this.mostrarAnuncioP = mostrarAnuncioP;
    }

    public int getMostrarAnuncioNu() {
        return mostrarAnuncioNu;
    }

    public void setMostrarAnuncioNu(int mostrarAnuncioNu) {
        this.mostrarAnuncioNu = mostrarAnuncioNu;
    }

    public String getAppTvName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPublicidad() {
        return publicidad;
    }

    public void setPublicidad(String publicidad) {
        this.publicidad = publicidad;
    }

    public String getLinkPublicidad() {
        return linkPublicidad;
    }

    public void setLinkPublicidad(String linkPublicidad) {
        this.linkPublicidad = linkPublicidad;
    }
}
