/*
 * Read-only withdraw record with id, status, remit flag, creation time, reason and amount.
 */
package cn.cyvarex.sdp.bean;

/**
 * Withdraw record; status 1..4, remit 1/2.
 */
public class WalletWithdrawListInfo {
    private int withdrawId;
    private int status;
    private int remit;
    private String createTime;
    private String reason;
    /**
     * drawAmount is a double, so it holds fractions but with binary rounding; for example, 0.1 is
     * not stored exactly.
     */
    private double drawAmount;

    public int getWithdrawId() {
        return withdrawId;
    }

    public int getStatus() {
        return status;
    }

    public int getRemit() {
        return remit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReason() {
        return reason;
    }

    public double getDrawAmount() {
        return drawAmount;
    }
}
