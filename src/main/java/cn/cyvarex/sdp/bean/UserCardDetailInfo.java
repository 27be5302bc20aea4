/*
 * Read-only business card with head image, name, account, email, address, WeChat number, company
 * and introduction. Every field is a String, so the whole card serializes.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * The broker's business card.
 */
public class UserCardDetailInfo implements Serializable {
    private String businessHeadImage;
    private String name;
    /**
     * No field is checked or formatted; values come back exactly as stored.
     */
    private String account;
    private String email;
    private String address;
    private String wechatNumber;
    private String company;
    private String introduce;

    public String getBusinessHeadImage() {
        return businessHeadImage;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public String getCompany() {
        return company;
    }

    public String getIntroduce() {
        return introduce;
    }
}
