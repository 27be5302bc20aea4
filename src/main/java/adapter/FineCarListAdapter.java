/*
 * Binds a car source row, filling only the total commission line, which reads 总佣金:1000元.
 */
package adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;
import cn.cyvarex.sdp.utils.SpannableBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FineCarListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {

    public FineCarListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {


        // The text is built in three segments, label, amount and unit, with a colour resource
        // resolved from the adapter's context after each one.
        SpannableStringBuilder totalCommission = SpannableBuilder.createBuilder("总佣金:")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .append("1000")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_ff2a2a))
                .append("元")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .build();
        // The styled text keeps its spans when set on the view.
        helper.setText(R.id.tv_total_commission, totalCommission);

    }
}
