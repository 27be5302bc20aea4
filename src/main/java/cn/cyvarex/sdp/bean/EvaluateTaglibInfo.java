package cn.cyvarex.sdp.bean;

/**
 * Tag of the demo tag list.
 */
public class EvaluateTaglibInfo {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    /**
     * Has a setter, so tags can be built locally as well as parsed.
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
