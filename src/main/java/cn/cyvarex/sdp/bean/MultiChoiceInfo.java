package cn.cyvarex.sdp.bean;

/**
 * One row of the multi-choice list and whether it is checked.
 */
public class MultiChoiceInfo {
    private String msgType;
    /**
     * Starts false; msgType is fixed at construction and has no setter.
     */
    private boolean checked;

    public MultiChoiceInfo(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
