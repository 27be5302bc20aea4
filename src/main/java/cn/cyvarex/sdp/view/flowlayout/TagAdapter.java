package cn.cyvarex.sdp.view.flowlayout;

import android.view.View;

/**
 * Supplies the tag views of a TagFlowLayout from an array of items.
 */
public abstract class TagAdapter<T> {
    private final T[] items;

    public TagAdapter(T[] items) {
        this.items = items;
    }

    public int getCount() {
        return items.length;
    }

    public T getItem(int position) {
        return items[position];
    }

    /**
     * Called once per item by TagFlowLayout.setAdapter; the returned view becomes the child at
     * position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag starts selected.
     */
    public boolean setSelected(int position, T t) {
        // A tag selected here is not checked against the maximum select count.
        return false;
    }
}
