package com.alterel.ui.app.market;

/**
 * An app promoted through the market (Picks) network: its texts, images and package.
 */
public class MarketAd {
    private final String title;
    private final String desc;
    private final String picUrl;
    private final String pkg;

    public MarketAd(String title, String desc, String picUrl, String pkg) {
        this.title = title;
        this.desc = desc;
        this.picUrl = picUrl;
        this.pkg = pkg;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPkg() {
        return pkg;
    }
}
