/*
 * Keeps at most one CSourceListInfo row selected: a row click or a checkbox change updates a
 * position map and selectedPosition, then asks for a full refresh so every box is redrawn from the
 * map. While convert restores a box's state it raises suppressCallback, so the listeners update
 * the map but skip the refresh.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.bean.CSourceListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleCheckAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {

    // 保存选中的position和选中状态
    private Map<Integer, Boolean> checkedPositions = new HashMap<>();
    /**
     * Mirrors the single key in checkedPositions, which never holds more than one entry because
     * every insert clears it first; -1 when the map is empty.
     */
    private int selectedPosition = -1;      // -1，未选中

    public SingleCheckAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Returns the selected adapter position, or -1 when nothing is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CSourceListInfo item) {
        // Captured once per bind; both listeners use this value, so it stays as it was at bind
        // time until the row is bound again.
        final int position = helper.getAdapterPosition();
        final CheckBox cb = (CheckBox) helper.itemView.findViewById(R.id.checkbox);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 原来为选中状态，点击后要改为未选中状态，并把移除集合
                if (cb.isChecked()) {
                    // Unchecking the selected row empties the map, so selectedPosition goes back
                    // to -1.
                    checkedPositions.remove(position);
                    if (checkedPositions.size() == 0) {
                        selectedPosition = -1;
                    }
                } else {
                    // Selecting a row drops any earlier choice: with row 2 selected, clicking row
                    // 5 leaves only key 5 and selectedPosition 5.
                    checkedPositions.clear();
                    checkedPositions.put(position, true);
                    selectedPosition = position;
                }

                // The click itself does not touch the checkbox; the full refresh rebinds every
                // row, and that rebind checks or unchecks each box from the map.
                if (!suppressCallback)
                    notifyDataSetChanged();
            }
        });

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 这里要判断是哪个回调触发的checkedChanedListener
                // 如果是SingleCheckAdapter里面回调触发的checkedChanedListener，
                // 则不需要再处理
                if (b) {
                    checkedPositions.clear();
                    checkedPositions.put(position, true);
                    selectedPosition = position;
                } else {
                    checkedPositions.remove(position);
                    // 这里是移除了最后一个标识了，则表示没有任何一个是选中的了
                    if (checkedPositions.size() == 0) {
                        selectedPosition = -1;
                    }
                }
                if (!suppressCallback)
                    notifyDataSetChanged();
            }
        });
        // 初始化条目的时候，选中状态也需要初始化
        // suppressCallback参数是判断入口
        suppressCallback = true;
        // The setChecked calls here still run the checked-change listener and update the map, but
        // with suppressCallback raised they skip notifyDataSetChanged during the bind.
        if (checkedPositions != null && checkedPositions.containsKey(position)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        suppressCallback = false;
    }

    /**
     * Raised only around the setChecked calls in convert and false at all other times.
     */
    private boolean suppressCallback;
}
