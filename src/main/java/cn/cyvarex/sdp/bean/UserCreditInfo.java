/*
 * Credit answers where the six answer fields are write-only and status is read-only. Callers fill
 * the answers; status can only come from reflection or deserialization.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Credit answers from the web page; status is the credit status.
 */
public class UserCreditInfo implements Serializable {
    /**
     * Boxed Integers, so an unanswered item can stay null rather than 0; Gson leaves null fields
     * out of its JSON by default.
     */
    private Integer job;
    private Integer creditRecord;
    private Integer houseStatus;
    private Integer socialSecurityStatus;
    private Integer housingFundStatus;
    private Integer incomeRange;
    private Integer status;

    public void setJob(Integer job) {
        this.job = job;
    }

    public void setCreditRecord(Integer creditRecord) {
        this.creditRecord = creditRecord;
    }

    public void setHouseStatus(Integer houseStatus) {
        this.houseStatus = houseStatus;
    }

    public void setSocialSecurityStatus(Integer socialSecurityStatus) {
        this.socialSecurityStatus = socialSecurityStatus;
    }

    public void setHousingFundStatus(Integer housingFundStatus) {
        this.housingFundStatus = housingFundStatus;
    }

    public void setIncomeRange(Integer incomeRange) {
        this.incomeRange = incomeRange;
    }

    /**
     * status has no setter and stays null until set by reflection or deserialization.
     */
    public Integer getStatus() {
        return status;
    }
}
