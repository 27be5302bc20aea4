/*
 * Binds a list that mixes header items and normal items. The library calls convertHead for header
 * entries and convert for the others, and each one fills its own text view.
 */
package adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.SectionInfo;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<SectionInfo, BaseViewHolder> {

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionInfo item) {
       // For a normal row, item.t holds the wrapped data, and its item name goes into the row.
       helper.setText(R.id.tv_item_name,item.t.getItemName());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionInfo item) {
       // A header row shows only the group name kept in item.header.
       helper.setText(R.id.tv_group_name,item.header);
    }
}
