package cn.cyvarex.sdp.bean;

/**
 * Reply envelope sent to the web page; data may be any object.
 */
public class ResponseJsonObject {
    /**
     * Setters only; an unset status stays 0 and unset errorMsg or data stay null.
     */
    private int status;
    private String errorMsg;
    private Object data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
