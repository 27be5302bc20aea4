/*
 * Wraps either a header string or a CarParamInfo row for a sectioned list, and the constructor
 * used decides which.
 */
package cn.cyvarex.sdp.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionInfo extends SectionEntity<CarParamInfo> {


    private boolean isMore;

    public SectionInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionInfo(CarParamInfo t) {
        super(t);
    }
}
