/*
 * Declares a BaseQuickAdapter over CSourceListInfo items; the library inflates layoutResId for
 * each row, and rows show whatever that layout holds by default.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.List;

public class BuycarNewClueListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {


    public BuycarNewClueListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Left empty: no item data is written to the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {

    }
}
