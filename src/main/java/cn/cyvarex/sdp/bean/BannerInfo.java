/*
 * Read-only banner data: a name, the page it opens, and an optional share link with its intro
 * text. There are no setters, so the fields keep their loaded values and any of them may be null.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Banner that opens a web page, with optional share link.
 */
public class BannerInfo implements Serializable {
    private String name;
    private String targetUrl;
    private String shareUrl;
    private String shareIntro;

    public String getName() {
        return name;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareIntro() {
        return shareIntro;
    }
}
