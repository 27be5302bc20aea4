/*
 * Shows the same intention-level line on every CSourceListInfo row, with the level fixed to "A";
 * the item is never read, so all rows look alike.
 */
package adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.utils.SpannableBuilder;

import java.util.List;

public class IntentionLevelAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {
    public IntentionLevelAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {
        // Same construction as the customer list: the prefix and the fixed value are each followed
        // by their own colour, resolved from mContext on every bind.
        SpannableStringBuilder intentionLine = SpannableBuilder.createBuilder("意向等级：")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .append("A")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
                .build();
        helper.setText(R.id.tv_intention_level, intentionLine);
    }
}
