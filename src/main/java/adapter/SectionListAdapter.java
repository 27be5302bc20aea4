/*
 * Binds a two-type sectioned list: BaseSectionQuickAdapter calls convertHead for header entries
 * and convert for ordinary ones, and both cast the entry to SectionInfo, so every element of data
 * must be a SectionInfo.
 */
package adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.SectionInfo;

import java.util.List;

public class SectionListAdapter extends BaseSectionQuickAdapter {
    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity entity) {
        bindHeader(helper, (SectionInfo) entity);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCell(helper, (SectionInfo) item);
    }

    public SectionListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    protected void bindCell(BaseViewHolder helper, SectionInfo item) {
        // Item rows read the name from the wrapped payload t, while header rows use the header
        // string.
        helper.setText(R.id.tv_cell_name, item.t.getItemName());
    }

    protected void bindHeader(BaseViewHolder helper, SectionInfo item) {
        helper.setText(R.id.tv_group_name, item.header);
    }
}
