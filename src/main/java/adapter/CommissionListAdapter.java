/*
 * Fills one commission row with the broker name, a label for the commission level, the activity
 * name and the amount prefixed with a yuan sign.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CommissionListInfo;

import java.util.List;

public class CommissionListAdapter extends BaseQuickAdapter<CommissionListInfo, BaseViewHolder> {
    public CommissionListAdapter(int layoutResId, List<CommissionListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionListInfo info) {
        helper.setText(R.id.tv_customer_name,info.getTradeBrokerName())  ;  //客户名
        // Levels 1 to 3 get fixed labels. Any other level sets no text on tv_type.
        switch (info.getLevel()) {
            case 1:
                helper.setText(R.id.tv_type, "一级分佣");
                break;
            case 2:
                helper.setText(R.id.tv_type, "二级分佣");
                break;
            case 3:
                helper.setText(R.id.tv_type, "三级分佣");
                break;
        }
        helper.setText(R.id.tv_act_name,info.getActivityName());     //活动名称
        // For example, an amount of 12.5 shows as "¥12.5".
        helper.setText(R.id.tv_commission_amount,"¥"+info.getAmount());  //佣金金额

    }
}
