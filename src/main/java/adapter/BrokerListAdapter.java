/*
 * Binds broker records to list rows through BaseQuickAdapter, which calls convert once for each
 * visible row and passes the item at that position.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.BrokerListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;

import java.util.List;

public class BrokerListAdapter extends BaseQuickAdapter<BrokerListInfo, BaseViewHolder> {


    public BrokerListAdapter(int layoutResId, List<BrokerListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokerListInfo item) {
        helper.setText(R.id.tv_customer_name,item.getName());
        helper.setText(R.id.tv_time, DateFormatUtils.formatTime(item.getCreateTime()));
        // An empty or null total amount shows the same label with ¥0.00, so the commission text
        // never shows blank or null.
        if (!TextUtils.isEmpty(item.getTotalAmount()))
            helper.setText(R.id.tv_customer_phone,"帮我赚钱佣金：" + "¥"+item.getTotalAmount());
        else
            helper.setText(R.id.tv_customer_phone,"帮我赚钱佣金：" + "¥0.00");
    }

}
