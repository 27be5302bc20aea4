/*
 * Binds CSourceListInfo items to rows of the given layout through BaseQuickAdapter, but its
 * convert writes nothing, so every row shows its layout exactly as inflated.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.List;

/**
 * Description: 客源列表
 */

public class CSourceListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {
    public CSourceListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {

    }
}
