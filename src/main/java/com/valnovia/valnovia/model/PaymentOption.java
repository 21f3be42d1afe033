/*
 * A mutable holder whose five strings start null and are stored as given. The amount and duration
 * are text, not numbers, so any arithmetic or sorting on them needs parsing by the caller.
 */
package com.valnovia.valnovia.model;

/**
 * A payment option: its PayPal link, amount, title text, duration and logo image.
 */
public class PaymentOption {

    private String payPalLink;
    /**
     * Kept as a String, so formatting such as a currency symbol passes through unchanged.
     */
    private String amount;
    private String title;
    private String duration;
    private String logoImage;

    public String getPayPalLink() {
        return payPalLink;
    }

    public void setPayPalLink(String payPalLink) {
        this.payPalLink = payPalLink;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }
}
