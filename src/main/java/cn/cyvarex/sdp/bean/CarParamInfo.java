package cn.cyvarex.sdp.bean;

/**
 * One car parameter row of a group.
 */
public class CarParamInfo {
    /**
     * Each row carries its group name, so rows of one group repeat the same value.
     */
    private String groupName;
    private String itemName;

    public String getGroupName() {
        return groupName;
    }

    public String getItemName() {
        return itemName;
    }
}
