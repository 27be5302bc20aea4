/*
 * Reply envelope with getters and setters for all three fields. data stays raw text, so callers
 * must parse it again, for example through JsonUtils.parseObject or parseList.
 */
package cn.cyvarex.sdp.bean;

/**
 * Server reply envelope: status (100 ok), errorMsg and data as text.
 */
public class RspObj {
    private int status;
    private String errorMsg;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
