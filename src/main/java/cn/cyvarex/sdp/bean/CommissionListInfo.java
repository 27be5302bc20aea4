/*
 * Read-only commission record: who traded, at what level, for which activity, the amount and when.
 */
package cn.cyvarex.sdp.bean;

/**
 * Commission record.
 */
public class CommissionListInfo {
    private int brokerageId;
    private String tradeBrokerName;
    private int level;
    private String activityName;
    /**
     * amount is an int, so it holds whole units only; no currency or scale is stored here.
     */
    private int amount;
    private String createTime;

    public int getBrokerageId() {
        return brokerageId;
    }

    public String getTradeBrokerName() {
        return tradeBrokerName;
    }

    public int getLevel() {
        return level;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
