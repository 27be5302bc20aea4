/*
 * Binds a list of plain strings, writing each one unchanged into the row's text view tv.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.R;

import java.util.List;

public class StringListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StringListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String info) {
        helper.setText(R.id.tv, info);
    }
}
