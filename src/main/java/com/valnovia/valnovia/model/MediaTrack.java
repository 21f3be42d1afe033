/*
 * An immutable triple fixed at construction; the three final strings are stored exactly as passed,
 * with no checks.
 */
package com.valnovia.valnovia.model;

/**
 * A media track: its file, label and type.
 */
public class MediaTrack {

    private final String file;
    private final String label;
    private final String type;

    public MediaTrack(String file, String label, String type) {
        this.file = file;
        this.label = label;
        this.type = type;
    }
}
