/*
 * Read-only notice with title, creation time and content; it holds only Strings, so the whole
 * object serializes.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Business training notice.
 */
public class NoticeListInfo implements Serializable {
    private String title;
    private String createTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
