/*
 * Carries its values as independent fields. The no-argument constructor leaves every String null
 * and every int 0, each setter overwrites exactly one field, and each getter returns its field
 * unchanged. No setter validates or converts, so an empty, null or out-of-range value from the
 * server is stored as given and the reader must handle it. Nothing ties the fields together, so
 * the setters can be called in any order.
 */
package com.valnovia.valnovia.model;

/**
 * The app's configuration from the version check: the update's version and link, the ad settings
 * that Splash_Activity stores, the announcement and the TV name.
 */
public class AppConfig {

    private String about;
    private String privacyNotice;
    /**
     * Kept as a primitive int, so an unset code reads as 0 and never as null.
     */
    private int versionCode;
    private String versionLink;
    /**
     * An int rather than a boolean, so it can hold more than two settings; it is 0 until set.
     */
    private int showAds;
    private String packageName;
    /**
     * The itr values are opaque strings, stored and returned exactly as given, and null until set.
     */
    private String itrPlayer;
    private String itrBlockCategories;
    private String itrMain;
    private String itrSeries;
    /**
     * The banner strings are returned as given; any left unset reads as null.
     */
    private String bannerLoginId;
    private String bannerChannelsMainId;
    private String bannerMainId;
    private String bannerSeries;
    /**
     * The bl strings are held as given with no parsing, and each is null until its setter runs.
     */
    private String blcuatro;
    private String bluno;
    private String bldos;
    private String bltres;
    /**
     * Plain ints, so a value the server never sent reads as 0.
     */
    private int mostrarAnuncioP;
    private int mostrarAnuncioNu;
    private String appTvName;
    private String pid;
    /**
     * publicidad and linkPublicidad are separate strings; nothing here checks that the link is a
     * valid URL.
     */
    private String publicidad;
    private String linkPublicidad;

    public void setAbout(String about) {
        this.about = about;
    }

    public void setPrivacyNotice(String privacyNotice) {
        this.privacyNotice = privacyNotice;
    }

    /**
     * Returns the int autoboxed as an Integer behind the Number type, so a caller that needs a
     * primitive calls intValue(); the boxed value is never null.
     */
    public Number getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionLink() {
        return versionLink;
    }

    public void setVersionLink(String versionLink) {
        this.versionLink = versionLink;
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
        return itrPlayer;
    }

    public void setItrPlayer(String itrPlayer) {
        this.itrPlayer = itrPlayer;
    }

    public String getItrBlockCategories() {
        return itrBlockCategories;
    }

    public void setItrBlockCategories(String itrBlockCategories) {
        this.itrBlockCategories = itrBlockCategories;
    }

    public String getItrMain() {
        return itrMain;
    }

    public void setItrMain(String itrMain) {
        this.itrMain = itrMain;
    }

    public String getItrSeries() {
        return itrSeries;
    }

    public void setItrSeries(String itrSeries) {
        this.itrSeries = itrSeries;
    }

    public String getBannerLoginId() {
        return bannerLoginId;
    }

    public void setBannerLoginId(String bannerLoginId) {
        this.bannerLoginId = bannerLoginId;
    }

    public String getBannerChannelsMainId() {
        return bannerChannelsMainId;
    }

    public void setBannerChannelsMainId(String bannerChannelsMainId) {
        this.bannerChannelsMainId = bannerChannelsMainId;
    }

    public String getBannerMainId() {
        return bannerMainId;
    }

    public void setBannerMainId(String bannerMainId) {
        this.bannerMainId = bannerMainId;
    }

    public String getBannerSeries() {
        return bannerSeries;
    }

    public void setBannerSeries(String bannerSeries) {
        this.bannerSeries = bannerSeries;
    }

    public void setBlcuatro(String blcuatro) {
        this.blcuatro = blcuatro;
    }

    public String getBluno() {
        return bluno;
    }

    public void setBluno(String bluno) {
        this.bluno = bluno;
    }

    public String getBldos() {
        return bldos;
    }

    public void setBldos(String bldos) {
        this.bldos = bldos;
    }

    public String getBltres() {
        return bltres;
    }

    public void setBltres(String bltres) {
        this.bltres = bltres;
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
        return appTvName;
    }

    public void setAppTvName(String appTvName) {
        this.appTvName = appTvName;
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
