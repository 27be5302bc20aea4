/*
 * Shows one withdrawal-log step per row: the progress content, an optional reason that is hidden
 * when empty, and the creation time.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.WalletWithdrawLogListInfo;

import java.util.List;

public class WithdrawLogAdapter extends BaseQuickAdapter<WalletWithdrawLogListInfo, BaseViewHolder> {
    public WithdrawLogAdapter(int layoutResId, List<WalletWithdrawLogListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletWithdrawLogListInfo item) {
        // Written on every bind, so it always replaces whatever a recycled row held.
        helper.setText(R.id.tv_progress, item.getContent());
        // The reason view is hidden when empty and shown again when a recycled row gets a reason.
        if (!TextUtils.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_reason, item.getReason());
            helper.setVisible(R.id.tv_reason, true);
        } else {
            helper.setVisible(R.id.tv_reason, false);
        }
        // Unlike the withdrawal list, the time is shown as the raw string with no date formatting.
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
