/*
 * Groups the VIP products sold through one payment way: id, name and code identify the way, and
 * list holds its VipPayProductBean entries; VipInfoBean's paylist holds these ways.
 */
package com.galnovo.main.bean;

import java.util.List;

/** A way to pay for VIP (e.g. "GOOGLEPAY") and the products it sells. */
public class VipPayWayBean {
    private String id;
    private String name;
    private String code;
    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<VipPayProductBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<VipPayProductBean> getList() {
        return list;
    }

    public void setList(List<VipPayProductBean> list) {
        this.list = list;
    }
}
