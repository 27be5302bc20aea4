/*
 * Read-only customer detail: contact data (head image, name, phone) plus the wanted activity's
 * title and place.
 */
package cn.cyvarex.sdp.bean;

/**
 * Driver recruit customer and the activity wanted.
 */
public class DriverCustomerDetailInfo {
    /**
     * id identifies this customer record; actDriverId is the activity it is tied to, the same key
     * that DriverActListInfo carries.
     */
    private int id;
    private int actDriverId;
    private String headImg;
    private String name;
    private String phone;
    private String title;
    private String provinceName;
    private String cityName;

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
}
