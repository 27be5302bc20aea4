/*
 * Read-only follow-up record: an operation code, who wrote it and when, the content, and the
 * intention level and return data set at that step. It also carries the activity's title, place
 * and salary range.
 */
package cn.cyvarex.sdp.bean;

/**
 * Follow-up record of a driver recruit customer.
 */
public class DriverFollowListInfo {
    /**
     * operation is a bare int code; this class gives its values no names.
     */
    private int operation;
    private String createTime;
    private String title;
    private String provinceName;
    private String cityName;
    private int minSalary;
    private int maxSalary;
    private String userName;
    private String content;
    /**
     * Same intentionLevel and isReturn fields as in DriverCustomerListInfo, recorded here per
     * follow-up.
     */
    private int intentionLevel;
    private int isReturn;
    private String returnTime;

    public int getOperation() {
        return operation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getMinSalary() {
        return minSalary;
    }

    public int getMaxSalary() {
        return maxSalary;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public int getIntentionLevel() {
        return intentionLevel;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public String getReturnTime() {
        return returnTime;
    }
}
