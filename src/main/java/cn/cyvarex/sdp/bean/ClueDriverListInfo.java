/*
 * Read-only clue row pairing a candidate (head image, name, phone) with a recruit activity (title,
 * place, time, salary range, images). Nothing in the class writes the fields.
 */
package cn.cyvarex.sdp.bean;

/**
 * Driver recruit clue: the candidate and the recruit activity.
 */
public class ClueDriverListInfo {
    /**
     * Id of the clue row itself, separate from actDriverId, which points at the activity.
     */
    private int id;
    private int actDriverId;
    private String headImg;
    private String name;
    private String phone;
    private String title;
    private String provinceName;
    private String cityName;
    private String createTime;
    /**
     * minSalary and maxSalary are whole ints; nothing checks that min is not above max.
     */
    private int minSalary;
    private int maxSalary;
    /**
     * All images sit in one string; this class does not split it.
     */
    private String actImgs;

    public int getId() {
        return id;
    }

    public int getActDriverId() {
        return actDriverId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public String getActImgs() {
        return actImgs;
    }
}
