/*
 * Shows a list of strings in which at most one row, chosen by position, is marked selected so its
 * text view can style itself through selector state; rows use a given layout or a default one and
 * cache their text view in a tag holder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

import java.util.List;

/**
 * 简单的List<String>字符串适配器,处理了条目变色, 不过这个不是很灵活,可以继承BaseListAdapter魔改
 */
public class SelectableStringAdapter extends BaseListAdapter<String> {
    private List<String> shownItems;
    /**
     * -1 matches no position, so nothing starts selected.
     */
    private int selectedPosition = -1;//默认不选中
    private int layoutId;


    public SelectableStringAdapter(List<String> datas) {
        super(datas);
        shownItems = datas;
    }

    public SelectableStringAdapter(List<String> datas, int layoutId) {
        super(datas);
        shownItems = datas;
        this.layoutId = layoutId;
    }

    /**
     * Swaps the shown strings and selection without notifying the list, so the change shows on the
     * next redraw.
     */
    public void resetData(int selectedPosition, List<String> datas) {
        this.shownItems = datas;
        this.selectedPosition = selectedPosition;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // A layout id of 0, the value left by the one-argument constructor, picks the default
            // row layout.
            if (layoutId == 0)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuzzy_search_filter_moudle, parent, false);
            else
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String item = shownItems.get(position);
        // Selection state is set both ways on every bind, since a recycled row may still carry the
        // state of the row it showed before.
        if (selectedPosition == position) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }

        holder.nameView.setText(item);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }
}
