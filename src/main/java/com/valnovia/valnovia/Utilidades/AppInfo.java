/*
 * Plain mutable holder of an app's label, package, version and icon, plus the selection flag that
 * PlayerAdapter rewrites on each bind.
 */
package com.valnovia.valnovia.Utilidades;

import android.graphics.drawable.Drawable;

/**
 * An installed app, as the interception check and the default-player list see it.
 * selected is 1 while the app is the stored default player.
 */
public class AppInfo {
    public String name;
    public String packageName;
    public String versionName;
    public int versionCode;
    public Drawable icon;
    public int selected;
}
