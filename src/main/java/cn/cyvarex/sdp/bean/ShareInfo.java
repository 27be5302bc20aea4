/*
 * Mutable holder for a share's title, message and target URL; all three have getters and setters,
 * and nothing checks for null or empty values.
 */
package cn.cyvarex.sdp.bean;

/**
 * Title, message and link of a share.
 */
public class ShareInfo {
    private String title;
    private String msg;
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
