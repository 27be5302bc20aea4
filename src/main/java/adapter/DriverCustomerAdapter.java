/*
 * Fills each customer row from a DriverCustomerListInfo: the name, a return-visit date line and an
 * intention-level line built from two separately coloured parts. Every view is written on every
 * bind, so a recycled row never keeps another customer's values.
 */
package adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.DriverCustomerListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.SpannableBuilder;

import java.util.List;

public class DriverCustomerAdapter extends BaseQuickAdapter<DriverCustomerListInfo, BaseViewHolder> {
    public DriverCustomerAdapter(int layoutResId, List<DriverCustomerListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverCustomerListInfo item) {
        helper.setText(R.id.tv_customer_name, item.getName());
        // The date is shown only when isReturn is 1 and a return time exists; a flag of 1 with an
        // empty time, or any other flag value, falls to the placeholder text.
        if (item.getIsReturn() == 1 && !TextUtils.isEmpty(item.getReturnTime())) {
            helper.setText(R.id.tv_revisit_date, "回访日期：" + DateFormatUtils.formatDate(item.getReturnTime()));
        } else {
            helper.setText(R.id.tv_revisit_date, "回访日期：无");
        }

        String intentionLevelText;
        // Maps the numeric level to a label: -1, 1, 2, 3 and 4 each have their own text, so 3
        // gives "A" and 4 gives "H"; any other value, including 0, gets the default label.
        switch (item.getIntentionLevel())
        {
            case -1:
                intentionLevelText = "战败";
                break;
            case 1:
                intentionLevelText = "C";
                break;
            case 2:
                intentionLevelText = "B";
                break;
            case 3:
                intentionLevelText = "A";
                break;
            case 4:
                intentionLevelText = "H";
                break;
            default:
                intentionLevelText = "无";
        }
        // Builds one line from the prefix and the level text, each followed by its own foreground
        // colour, so the two parts can be styled apart; both colours are resolved from mContext on
        // each bind.
        SpannableStringBuilder intentionLine = SpannableBuilder.createBuilder("意向等级：")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .append(intentionLevelText)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
                .build();
        helper.setText(R.id.tv_intention_level, intentionLine);
    }
}
