/*
 * Lists CSourceListInfo rows without reading the item itself: only the row's place in the list is
 * written, and taps on the remove button go to the adapter's child-click listener.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.List;

/**
 * Each row shows the value of helper.getLayoutPosition() and exposes a remove button.
 */
public class CSourceRemoveAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {
    public CSourceRemoveAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {
        // The number comes from the row's current layout position rather than from the item, so
        // after a removal the remaining rows show new numbers only once they are rebound.
        helper.setText(R.id.tv, helper.getLayoutPosition() + "")
                .addOnClickListener(R.id.btn_remove);
    }
}
