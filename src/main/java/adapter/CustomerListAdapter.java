package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.List;

/**
 * Binds nothing; rows show only what the layout itself holds.
 */
public class CustomerListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {

    public CustomerListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Writes nothing, so every row looks exactly like the item layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo info) {

    }
}
