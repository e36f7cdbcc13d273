/*
 * Mutable holder for one VIP product; VipPayWayBean keeps a list of these for each payment way.
 * Every value, including the price, is a String, and the class does no parsing or formatting of
 * its own.
 */
package com.galnovo.main.bean;

/** A VIP product: its id, store product, price and the labels shown on it. */
public class VipPayProductBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String id;
    /**
     * googleProductId is held apart from id, so one product carries two separate identifiers.
     */
    private String googleProductId;
    private String coinMoney;
    private String payPrefix;
    /**
     * hotNote and saleNote start null and stay so unless set, so a product may carry neither
     * label.
     */
    private String hotNote;
    private String saleNote;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public String getCoinMoney() {
        return coinMoney;
    }

    public void setCoinMoney(String coinMoney) {
        this.coinMoney = coinMoney;
    }

    public String getPayPrefix() {
        return payPrefix;
    }

    public void setPayPrefix(String payPrefix) {
        this.payPrefix = payPrefix;
    }

    public String getHotNote() {
        return hotNote;
    }

    public void setHotNote(String hotNote) {
        this.hotNote = hotNote;
    }

    public String getSaleNote() {
        return saleNote;
    }

    public void setSaleNote(String saleNote) {
        this.saleNote = saleNote;
    }
}
