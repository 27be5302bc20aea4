/*
 * Fills one text view in each customer row with a two-colour label built by SpannableBuilder; no
 * field of the item is read.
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

public class BuycarCustomerListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {


    public BuycarCustomerListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {
        // The prefix gets the grey colour and the appended letter gets the app colour; the letter
        // is the fixed value A on every row, and mContext is the context that BaseQuickAdapter
        // holds.
        SpannableStringBuilder intentionStr = SpannableBuilder.createBuilder("意向等级：")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .append("A").setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
                .build();


        helper.setText(R.id.tv_intention_level, intentionStr);
    }

}
