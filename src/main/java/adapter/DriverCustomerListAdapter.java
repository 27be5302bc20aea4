/*
 * Fills one driver customer row with the name, a follow-up date line and the intention level. The
 * level number is mapped to a letter or a label and shown in a two-colour span.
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

public class DriverCustomerListAdapter extends BaseQuickAdapter<DriverCustomerListInfo, BaseViewHolder> {
    public DriverCustomerListAdapter(int layoutResId, List<DriverCustomerListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverCustomerListInfo info) {

        helper.setText(R.id.tv_customer_name, info.getName());  //客户姓名
        // A date is shown only when isReturn is 1 and updateTime is non-empty. Every other case
        // shows "无".
        if (info.getIsReturn() == 1 && !TextUtils.isEmpty(info.getUpdateTime())) {
            helper.setText(R.id.tv_revisit_date, "跟进日期：" + DateFormatUtils.formatDate(info.getUpdateTime()));
        } else {
            helper.setText(R.id.tv_revisit_date, "跟进日期：无");
        }

        String intentionLevelName = "无";   // 意向等级 1=C 2=B 3=A 4=H  -1:战败
        // Any code not listed keeps the default "无". For example, 3 gives "A" and 0 gives "无".
        switch (info.getIntentionLevel()) {
            case 1:
                intentionLevelName = "C";
                break;
            case 2:
                intentionLevelName = "B";
                break;
            case 3:
                intentionLevelName = "A";
                break;
            case 4:
                intentionLevelName = "H";
                break;
            case -1:
                intentionLevelName = "战败";
                break;
        }
        // The label is gray and the level uses the app colour. Each color call styles the
        // text just appended.
        SpannableStringBuilder spannableStringBuilder = SpannableBuilder
                .createBuilder("意向等级：")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .append(intentionLevelName)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.app_color))
                .build();

        // This writes the styled text into the view, so the two colours survive.
        helper.setText(R.id.tv_intention_level, spannableStringBuilder);   //意向等级

    }
}
