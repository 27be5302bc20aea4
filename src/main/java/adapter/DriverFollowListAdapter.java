/*
 * Fills one row of a driver's follow-up timeline. The operation code picks the label and which
 * fields go into tv1–tv3. Each branch first sees the blank user and the hidden optional lines that
 * convert sets up, then shows only the lines it fills.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.DriverFollowListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;

import java.util.List;

public class DriverFollowListAdapter extends BaseQuickAdapter<DriverFollowListInfo, BaseViewHolder> {

    public DriverFollowListAdapter(int layoutResId, List<DriverFollowListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    /**
     * 1=线索 2=创建 3=跟进 4=录用
     */
    protected void convert(BaseViewHolder helper, DriverFollowListInfo item) {
        // Resets the user and the optional lines first so a recycled row does not show stale
        // ones; each branch reveals only the lines it fills.
        helper.setText(R.id.tv_user, "");
        helper.setGone(R.id.tv2,false);
        helper.setGone(R.id.tv3,false);
        helper.setGone(R.id.tv4,false);
        // Operation 1 shows the title, then "province-city" and the salary range in tv2 and tv3.
        // It never sets a user name, so tv_user stays blank.
        if (item.getOperation() == 1) {
            helper.setText(R.id.tv_operation, "线索");
            helper.setText(R.id.tv_time, item.getCreateTime());
            helper.setText(R.id.tv1, item.getTitle());

            helper.setVisible(R.id.tv2,true);
            helper.setText(R.id.tv2, item.getProvinceName() + "-" + item.getCityName());
            helper.setVisible(R.id.tv3,true);
            helper.setText(R.id.tv3, "月薪" + item.getMinSalary() + "-" + item.getMaxSalary());

        } else if (item.getOperation() == 2) {
            helper.setText(R.id.tv_operation, "创建");
            helper.setText(R.id.tv_time, item.getCreateTime());
            // tv_user is only set when a name is present; operation 1 never sets it.
            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.tv_user, item.getUserName());
            }
            // Operation 2 shows only its content line, so tv2 and tv3 stay hidden.
            helper.setText(R.id.tv1, item.getContent());

        } else if (item.getOperation() == 3) {
            helper.setText(R.id.tv_operation, "跟进");
            helper.setText(R.id.tv_time, item.getCreateTime());
            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.tv_user, item.getUserName());
            }
            String intentionLevelName = "无";
            // Same mapping as the customer list: 1 gives C, 2 gives B, 3 gives A, 4 gives H, -1
            // gives "战败", and any other code gives "无".
            switch (item.getIntentionLevel()) {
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
            helper.setText(R.id.tv1, "客户级别：" + intentionLevelName);

            helper.setVisible(R.id.tv2,true);
            helper.setText(R.id.tv2, item.getContent());
            // tv3 is shown in both branches. It gets a formatted next-visit date only when
            // isReturn is 1 and returnTime is non-empty; otherwise it shows "-".
            if (item.getIsReturn() == 1 && !TextUtils.isEmpty(item.getReturnTime())) {
                helper.setVisible(R.id.tv3,true);
                helper.setText(R.id.tv3, "下次回访：" + DateFormatUtils.formatDate(item.getReturnTime()));
            } else {
                helper.setVisible(R.id.tv3,true);
                helper.setText(R.id.tv3, "下次回访：-");
            }
        } else if (item.getOperation() == 4) {
            helper.setText(R.id.tv_operation, "录用");
            helper.setText(R.id.tv_time, item.getCreateTime());

            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.tv_user, item.getUserName());
            }

            String intentionLevelName = "无";
            // Operation 4 uses the same level mapping as operation 3 but has no next-visit line,
            // so tv3 stays hidden. Other operation codes set no text on tv_operation, tv_time or
            // tv1.
            switch (item.getIntentionLevel()) {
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
            helper.setText(R.id.tv1, "客户级别：" + intentionLevelName);
            helper.setVisible(R.id.tv2,true);
            helper.setText(R.id.tv2, item.getContent());
        }
    }
}
