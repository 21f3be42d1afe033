/*
 * An immutable value: the package name is fixed at construction and, being final, never changes
 * afterwards.
 */
package com.valnovia.valnovia.model;

/**
 * A package name that the interception check looks for.
 */
public class BlockedApp {

    private final String packageName;

    public BlockedApp(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
