package com.galnovo.common.bean;

/**
 * The global config that AdsConfigLoader loads: a banner (shown when is_show is 1) and its link.
 */
public class GlobalConfigBean {
    public int is_show;
    public String message_img;
    public String link;
    /** Image of the VIP discount dialog. */
    public String vip_img;

    public String getLink() {
        return link;
    }
}
