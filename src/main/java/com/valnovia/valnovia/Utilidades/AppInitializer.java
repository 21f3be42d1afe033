/*
 * Installs one in-memory CookieManager as the process-wide default on the first call; later calls
 * keep whatever handler is already set.
 */
package com.valnovia.valnovia.Utilidades;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Prepares the HTTP connection for the request that follows: one cookie store for the app's requests.
 */
public class AppInitializer {

    public static void initialize() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
