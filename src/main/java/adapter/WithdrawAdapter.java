/*
 * Fills withdrawal-record rows from WalletWithdrawListInfo: a status label chosen from status and
 * remit, the formatted creation date, the reason and the amount. Each view is written on every
 * bind, so recycled rows carry nothing over.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.WalletWithdrawListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.PriceFormatter;

import java.util.List;

/**
 * Description: 提现记录
 */

public class WithdrawAdapter extends BaseQuickAdapter<WalletWithdrawListInfo, BaseViewHolder> {
    public WithdrawAdapter(int layoutResId, List<WalletWithdrawListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletWithdrawListInfo item) {
        // Unknown statuses, and status 2 with a remit other than 1 or 2, show no status text.
        helper.setText(R.id.tv_status, "");
        // Only status 2 also reads remit, which picks between two labels; for example status 2
        // with remit 1 takes the first inner branch, and status 3 ignores remit entirely.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_status, "提现申请");
                break;
            case 2:
                if (item.getRemit() == 1) {
                    helper.setText(R.id.tv_status, "等待财务付款");
                } else if (item.getRemit() == 2) {
                    helper.setText(R.id.tv_status, "提现完成");
                }
                break;
            case 3:
                helper.setText(R.id.tv_status, "审核不通过");
                break;
            case 4:
                helper.setText(R.id.tv_status, "取消提现");
                break;
        }

        // formatDate receives the raw creation time; the shown format is decided by
        // DateFormatUtils.
        helper.setText(R.id.tv_date, DateFormatUtils.formatDate(item.getCreateTime()));

        // An empty reason clears the text a recycled row may hold.
        if (!TextUtils.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_reason, item.getReason());
        } else {
            helper.setText(R.id.tv_reason, "");
        }
        // The amount is shown after a currency sign, and its digits come from PriceFormatter.
        helper.setText(R.id.tv_amount, "¥" + PriceFormatter.formatPrice(item.getDrawAmount()));

    }
}
