/*
 * Plain data holder for a movie's title, description, code, logo and integer type, set through
 * setters with no validation.
 */
package com.valnovia.valnovia.model;

public class Movie {

    private String title;
    private String description;
    private String code;
    private String logo;
    /**
     * Defaults to 0, and the string fields to null, until a setter is called.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getLogo() {
        return logo;
    }


    public int getType() {
        return type;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setType(int type) {
        this.type = type;
    }

}
