/*
 * Binds message-type choices, each with a checkbox whose state is written back into its
 * MultiChoiceInfo, so the list data rather than the views holds the selection. Tapping either the
 * checkbox or the whole row toggles it.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.MultiChoiceInfo;

import java.util.List;

/**
 * Description: 设置模态框-消息类型
 */

public class MultiChoiceAdapter extends BaseQuickAdapter<MultiChoiceInfo, BaseViewHolder> {
    public MultiChoiceAdapter(int layoutResId, List<MultiChoiceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiChoiceInfo item) {
        helper.setText(R.id.tv_msg_type, item.getMsgType());
        final CheckBox cb = (CheckBox) helper.itemView.findViewById(R.id.cb);
        // The listener is replaced on every bind, so a recycled checkbox only ever updates the
        // item it is currently showing.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                item.setChecked(b);
            }
        });
        // Set after the new listener, so the box shows this item's state and a click always
        // changes it.
        cb.setChecked(item.isChecked());

        // 点击item也可以选中
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the box fires the checked-change listener above, which stores the new
                // state in the item.
                cb.setChecked(!item.isChecked());
                item.setChecked(item.isChecked());
            }
        });
    }
}
