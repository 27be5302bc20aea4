/*
 * Read-only message except isRead, which has a setter so the message can be marked read on the
 * object itself.
 */
package cn.cyvarex.sdp.bean;

/**
 * Message; businessType 1 buy-car, 2 recruit; isRead 0/1.
 */
public class MessageListInfo {
    private int id;
    private int businessId;
    private int businessType;
    private int isRead;
    private String title;
    private String createTime;
    private String content;
    /**
     * status is an int separate from isRead; this class gives its values no meaning.
     */
    private int status;

    public int getId() {
        return id;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
