/*
 * Read-only broker with uuid, brokerId, head image, name, company and isDriver; there are no
 * setters, so values change only by loading a new object.
 */
package cn.cyvarex.sdp.bean;

/**
 * Logged-in broker, filled by Gson from the user JSON.
 */
public class User {
    private String uuid;
    private int brokerId;
    private String headImage;
    private String name;
    private String company;
    /**
     * isDriver is an int, not a boolean.
     */
    private int isDriver;

    public String getUuid() {
        return uuid;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public int getIsDriver() {
        return isDriver;
    }
}
