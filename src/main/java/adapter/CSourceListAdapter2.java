/*
 * Declares a BaseQuickAdapter over CSourceListInfo items whose convert writes nothing, so each row
 * shows the inflated layoutResId exactly as defined.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.List;

public class CSourceListAdapter2 extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {


    public CSourceListAdapter2(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {

    }
}
