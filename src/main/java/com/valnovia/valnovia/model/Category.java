/*
 * Pairs an id, a name and a lock flag, all fixed at construction, with a channel list that starts
 * empty and can be replaced as a whole.
 */
package com.valnovia.valnovia.model;

import java.util.ArrayList;

/**
 * A category with its lock state and, when the server sends them, its channels.
 */
public class Category {

    private int id;
    private String name;
    private boolean blocked;
    /**
     * Starts empty, so getChannels returns null only if setChannels was given null; HomeTest
     * expects the header rows to carry this empty list.
     */
    private ArrayList<Channel> channels = new ArrayList<>();

    public Category(int id, String name, boolean blocked) {
        this.id = id;
        this.name = name;
        this.blocked = blocked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Returns the live list, not a copy, so anything a caller adds shows up in this category.
     */
    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }
}
