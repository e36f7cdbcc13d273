package com.galnovo.main.bean;

import java.util.List;

/**
 * Vip.GlobalVip: whether the user is VIP and until when, whether an order is still waiting for its
 * payment, and the payment ways with their products.
 */
public class VipInfoBean {
    private boolean isVip;
    private String endtime;
    private int pendingOrder;
    private List<VipPayWayBean> paylist;

    public boolean isVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public boolean hasPendingOrder() {
        return pendingOrder == 1;
    }

    public void setPendingOrder(int pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public List<VipPayWayBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(List<VipPayWayBean> paylist) {
        this.paylist = paylist;
    }
}
