package cn.cyvarex.sdp.bean;

/**
 * Progress log line of a withdraw.
 */
public class WalletWithdrawLogListInfo {
    private String content;
    /**
     * reason may be null on lines that have none.
     */
    private String reason;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getReason() {
        return reason;
    }

    public String getCreateTime() {
        return createTime;
    }
}
