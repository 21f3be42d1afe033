/*
 * A one-field mutable holder whose name stays null until setName runs.
 */
package com.valnovia.valnovia.model;

/**
 * A name to look for among the installed apps' names.
 */
public class NameFilter {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
