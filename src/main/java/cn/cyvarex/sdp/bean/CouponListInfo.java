/*
 * Coupon with its amount, name, validity dates and rule. isGet is the only writable field, so the
 * claimed state can change on the object after loading.
 */
package cn.cyvarex.sdp.bean;

/**
 * Coupon; status 0 unused, 1 used, 2 expired; isGet 1 when claimed.
 */
public class CouponListInfo {
    private int couponId;
    private int amount;
    private String name;
    /**
     * startDate and endDate are plain strings; no date parsing or range check is done here.
     */
    private String startDate;
    private String endDate;
    private int status;
    private String rule;
    private int isGet;

    public int getCouponId() {
        return couponId;
    }

    public int getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }

    public String getRule() {
        return rule;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }
}
