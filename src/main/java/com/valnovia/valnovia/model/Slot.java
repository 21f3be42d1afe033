/*
 * Data holder for a slot's position, url, title, a Facebook user id, an exists value and a
 * message.
 */
package com.valnovia.valnovia.model;

public class Slot {

    private int position;
    private String url;
    private String title;
    /**
     * This field, exists and message have setters but no getters, so nothing in this class reads
     * them back.
     */
    private String facebookUserId;
    private int exists;
    private String message;

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFacebookUserId(String facebookUserId) {
        this.facebookUserId = facebookUserId;
    }

    public void setExists(int exists) {
        this.exists = exists;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
