/*
 * Read-only holder for a card number, bank, opening name and opening bank; nothing in the class
 * assigns the fields, so they are set only by reflection or deserialization.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Bank card for withdrawals.
 */
public class BankCardInfo implements Serializable {
    private String cardNo;
    private String bank;
    private String openingName;
    private String openingBank;

    public String getCardNo() {
        return cardNo;
    }

    public String getBank() {
        return bank;
    }

    public String getOpeningName() {
        return openingName;
    }

    public String getOpeningBank() {
        return openingBank;
    }
}
