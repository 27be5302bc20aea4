/*
 * Binds notification rows: an unread marker, the title, a formatted creation date, and a content
 * area split into left and right parts according to the message status. Both content views are
 * reset on each bind before the status decides what goes into them.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.MessageListInfo;
import cn.cyvarex.sdp.utils.DateFormatUtils;

import java.util.List;

/**
 * Description: 通知消息列表
 */

public class MessageListAdapter extends BaseQuickAdapter<MessageListInfo, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, List<MessageListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListInfo item) {
        // Only isRead equal to 1 hides the marker; 0 or any other value shows it.
        if (item.getIsRead() == 1) {
            helper.setVisible(R.id.tv_msg_unread_tip, false);
        } else {
            helper.setVisible(R.id.tv_msg_unread_tip, true);
        }

        helper.setText(R.id.tv_status, item.getTitle());
        helper.setText(R.id.tv_date, DateFormatUtils.formatDate(item.getCreateTime()));

        // Cleared first, so a recycled row keeps no content of another message.
        helper.setText(R.id.tv_left_content, "");
        helper.setText(R.id.tv_right_content, "");
        if (!TextUtils.isEmpty(item.getContent())) {
            // Statuses 1 and 2 split the content, 4 shows it whole, and any other status leaves
            // both content views empty.
            if (item.getStatus() == 1 || item.getStatus() == 2) {
                // "left***right"; content without "***" is shown whole on the left.
                String[] contents = item.getContent().split("\\*\\*\\*");
                helper.setText(R.id.tv_left_content, contents[0]);
                helper.setText(R.id.tv_right_content, contents.length > 1 ? contents[1] : "");
            }
            if (item.getStatus() == 4) {
                helper.setText(R.id.tv_left_content, item.getContent());
            }
        }
    }
}
