/*
 * Read-only recruit activity with title, place, creation time, salary range, description, images,
 * car type and brokerage amount. There are no setters, so every field keeps its loaded value.
 */
package cn.cyvarex.sdp.bean;

/**
 * Driver recruit activity; carType 1 net car, 2 logistics car.
 */
public class DriverActListInfo {
    private int actDriverId;
    private String title;
    private String provinceName;
    private String cityName;
    private String createTime;
    /**
     * Salary bounds are ints, with no check that minSalary is at most maxSalary.
     */
    private int minSalary;
    private int maxSalary;
    private String descr;
    private String actImgs;
    /**
     * Values other than 1 and 2 are not rejected here.
     */
    private int carType;
    /**
     * Primitive int, so a missing value reads as 0, unlike the boxed Integer in
     * DriverCardListInfo.
     */
    private int brokerageAmount;

    public int getActDriverId() {
        return actDriverId;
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

    public String getCreateTime() {
        return createTime;
    }

    public int getMinSalary() {
        return minSalary;
    }

    public int getMaxSalary() {
        return maxSalary;
    }

    public String getDescr() {
        return descr;
    }

    public String getActImgs() {
        return actImgs;
    }

    public int getCarType() {
        return carType;
    }

    public int getBrokerageAmount() {
        return brokerageAmount;
    }
}
