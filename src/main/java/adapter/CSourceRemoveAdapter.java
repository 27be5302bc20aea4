package adapter;

import baseadapter.BaseQuickAdapter;
import baseadapter.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.List;

/**
 * Each row shows the value of helper.e() and exposes a remove button.
 */
public class CSourceRemoveAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {
    public CSourceRemoveAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {
        // Clicks on the remove button go to the adapter's child-click handling.
        helper.setText(R.id.tv, helper.e() + "")
                .addOnClickListener(R.id.btn_remove);
    }
}
