/*
 * Fills one coupon row with the amount, the coupon name, a validity line built from the formatted
 * start and end dates, and a status label chosen by the status code.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CouponListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.SpannableBuilder;

import java.util.List;

public class CouponListAdapter  extends BaseQuickAdapter<CouponListInfo, BaseViewHolder> {
    public CouponListAdapter(int layoutResId, List<CouponListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListInfo info) {
        // Shows the first character of the amount text, the "¥" sign, at 19dp.
        helper.setText(R.id.tv_coupon_amount, SpannableBuilder.absoluteSize("¥" + info.getAmount(), 19, 0, 1, mContext));   //券面额
        helper.setText(R.id.tv_coupon_name,info.getName());                                                //券名称
        // Both dates go through DateFormatUtils.formatDate and are joined into one line:
        // "有效期：<start>到<end>".
        helper.setText(R.id.tv_validity_period,"有效期："+ DateFormatUtils.formatDate(info.getStartDate())+"到"+DateFormatUtils.formatDate(info.getEndDate())  );     //有效期
        // Only statuses 0, 1 and 2 write a label. Any other status sets no text on
        // tv_coupon_status.
        switch (info.getStatus()){
            case 0:                      // 0未使用 1已使用 2已过期
                helper.setText(R.id.tv_coupon_status,"未使用");
                break;
            case 1:
                helper.setText(R.id.tv_coupon_status,"已使用");
                break;
            case 2:
                helper.setText(R.id.tv_coupon_status,"已过期");
                break;
        }
    }
}
