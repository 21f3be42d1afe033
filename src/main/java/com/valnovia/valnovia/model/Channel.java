/*
 * A mutable holder with a no-argument constructor: every field starts at its Java default (null, 0
 * or false) until a setter runs, and every getter returns its field unchanged. Several getters
 * differ in name from their setters, so searching for a setter's name will not find the places
 * that read the value; search for the getter instead.
 */
package com.valnovia.valnovia.model;

/**
 * A channel, movie or series as the parsers fill it. Some values are set under the server's names
 * and read under the screens' names: name is the title, synopsis the description, channelId the
 * code, cmd the stream URL, refer the referer, blocked the lock, cmdPage the page URL.
 */
public class Channel {

    private String name;
    /**
     * Read back through getCode; it is 0 when the server sent none.
     */
    private int channelId;
    private String synopsis;
    /**
     * Read back through getUrl. playerUrl and cmdPage are separate fields, so setting one never
     * fills the others.
     */
    private String cmd;
    private String playerUrl;
    private int categoryId;
    private String logo;
    private boolean blocked;
    /**
     * An int whose values the parsers assign; it is 0 until set.
     */
    private int type;
    /**
     * Held per instance, so two Channel objects with the same code can disagree.
     */
    private boolean favorite;
    private int number;
    private String refer;
    private String extension;
    private String cmdPage;
    private String password;

    public String getTitle() {
        return name;
    }

    /**
     * The only writer of the value that getTitle returns.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDescription() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getUrl() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Reads the field that setBlocked writes. It is false by default, so a channel parsed without
     * a lock value counts as unlocked.
     */
    public boolean isLocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getReferer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUrlPage() {
        return cmdPage;
    }

    public void setCmdPage(String cmdPage) {
        this.cmdPage = cmdPage;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
