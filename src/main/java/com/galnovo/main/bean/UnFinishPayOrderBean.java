package com.galnovo.main.bean;

/**
 * A store purchase not yet confirmed by the server; kept in prefs ("unFinish_order") and
 * reported again on the next billing connection.
 */
public class UnFinishPayOrderBean {
    public String packageName;
    public String sku;
    public String purchaseToken;
    public String orderId;
    public String ownOrderId;
    public int orderType;

    public UnFinishPayOrderBean() {
    }

    public UnFinishPayOrderBean(String packageName, String sku, String purchaseToken, String orderId, String ownOrderId, int orderType) {
        this.packageName = packageName;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.ownOrderId = ownOrderId;
        this.orderType = orderType;
    }
}
