/*
 * Read-only row holding name, creation time and total amount, all as text, so no number parsing
 * happens here.
 */
package cn.cyvarex.sdp.bean;

/**
 * Child broker row.
 */
public class BrokerListInfo {
    private String name;
    private String createTime;
    private String totalAmount;

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
