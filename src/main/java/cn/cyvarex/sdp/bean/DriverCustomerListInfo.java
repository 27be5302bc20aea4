/*
 * Read-only customer row with name, return flag, update and return times as text, and intention
 * level.
 */
package cn.cyvarex.sdp.bean;

/**
 * Driver recruit customer row; intentionLevel -1 or 1..4.
 */
public class DriverCustomerListInfo {
    private int id;
    private String name;
    /**
     * isReturn is an int flag, not a boolean; returnTime is kept as raw text.
     */
    private int isReturn;
    private String updateTime;
    private String returnTime;
    private int intentionLevel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public int getIntentionLevel() {
        return intentionLevel;
    }
}
