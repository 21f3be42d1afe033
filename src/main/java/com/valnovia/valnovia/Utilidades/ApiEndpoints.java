/*
 * Builds every backend URL by appending a fixed path and query to the services URL, which is read
 * once at construction. Query values are joined as given, so callers must URL-encode text such as
 * search queries. An empty stored URL yields relative paths such as api/version.
 */
package com.valnovia.valnovia.Utilidades;

import android.content.Context;

/**
 * The backend's URLs, built on the services URL stored by Splash_Activity (it ends with "/").
 */
public class ApiEndpoints {

    private final String baseUrl;

    public ApiEndpoints(Context context) {
        // Captured once, so a later setServicesUrl is seen only by new instances.
        baseUrl = new AppPreferences(context).getServicesUrl();
    }

    // Version check: the app's configuration, encrypted with the fixed key.
    public String getVersionUrl() {
        return baseUrl + "api/version";
    }

    // Message shown by "Consultar", encrypted with the user key.
    public String getMessageUrl() {
        return baseUrl + "api/mensaje";
    }

    // Payment options.
    public String getPaymentOptionsUrl() {
        return baseUrl + "api/pagos";
    }

    // Session for an e-mail.
    public String getSessionUrl() {
        return baseUrl + "api/sesion";
    }

    // Categories with their channels.
    public String getCategoriesChannelsUrl(int userId) {
        // With no session, userId 0 is sent as usuario=0.
        return baseUrl + "api/canales?usuario=" + userId;
    }

    // Categories with their lock state.
    public String getCategoriesUrl(int userId, String itr, String query) {
        return baseUrl + "api/categorias?usuario=" + userId;
    }

    // One category's movies.
    public String getMovieCategoryUrl(int categoryId, int userId, String query) {
        // Example: categoryId 12, userId 3 and query "abc" give the base URL followed by
        // api/peliculas?categoria=12&usuario=3&q=abc.
        return baseUrl + "api/peliculas?categoria=" + categoryId + "&usuario=" + userId + "&q=" + query;
    }

    // Movies whose name holds the (URL-encoded) query.
    public String getMovieSearchUrl(int userId, String query) {
        return baseUrl + "api/buscar?usuario=" + userId + "&q=" + query;
    }

    // The user's favourites.
    public String getFavoritesUrl(int userId) {
        return baseUrl + "api/favoritos?usuario=" + userId;
    }

    // Toggles a favourite.
    public String getChannelFavoritesUrl() {
        return baseUrl + "api/favoritos/canal";
    }

    // Adds a favourite.
    public String getMovieFavoritesUrl() {
        return baseUrl + "api/favoritos/pelicula";
    }

    // Names of the player apps the settings offer.
    public String getPlayerNamesUrl() {
        return baseUrl + "api/reproductores";
    }
}
