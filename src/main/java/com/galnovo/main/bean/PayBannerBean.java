package com.galnovo.main.bean;

/** The message tab's payment banner: whether it shows (status 0 hides it), its image and the pay page it opens. */
public class PayBannerBean {

    private int bannerStatus;
    private String bannerImg;
    private String bannerUrl;

    public int getBannerStatus() {
        return bannerStatus;
    }

    public void setBannerStatus(int bannerStatus) {
        this.bannerStatus = bannerStatus;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
