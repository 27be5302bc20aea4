/*
 * Read-only recruit activity with images, title, place, car type, salary range and brokerage
 * amount.
 */
package cn.cyvarex.sdp.bean;

/**
 * Recruit activity on the broker card; id is the actDriverId.
 */
public class DriverCardListInfo {
    private int id;
    private String actImgs;
    private String title;
    private String provinceName;
    private String cityName;
    private int carType;
    private int minSalary;
    private int maxSalary;
    /**
     * Boxed Integer, so a missing amount stays null rather than 0; unboxing getBrokerageAmount
     * into an int throws NullPointerException on null.
     */
    private Integer brokerageAmount;

    public int getId() {
        return id;
    }

    public String getActImgs() {
        return actImgs;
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

    public int getCarType() {
        return carType;
    }

    public int getMinSalary() {
        return minSalary;
    }

    public int getMaxSalary() {
        return maxSalary;
    }

    public Integer getBrokerageAmount() {
        return brokerageAmount;
    }
}
