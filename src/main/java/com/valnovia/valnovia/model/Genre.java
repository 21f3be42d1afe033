/*
 * Immutable holder for a genre name, set once by the constructor.
 */
package com.valnovia.valnovia.model;

public class Genre {
    private String name;

    public Genre(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
