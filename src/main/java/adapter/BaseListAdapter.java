/*
 * Keeps a list of items for a list view and turns each change into a redraw: every mutator edits
 * or swaps the held list and then calls notifyDataSetChanged, while subclasses supply only
 * getView.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter一些常用方法的封装.
 */

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, so the list passed in is the one edited by addData, removeItem, setItem
     * and clear.
     */
    protected List<T> datas;

    public BaseListAdapter() {
    }

    public BaseListAdapter(List<T> datas) {
        this.datas = datas;

    }


    public void setData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void setItem(int position, T t) {
        datas.set(position, t);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be bound before any data is set.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);


    public void clear() {
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }
    }
}
