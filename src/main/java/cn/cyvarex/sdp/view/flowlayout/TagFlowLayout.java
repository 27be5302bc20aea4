/*
 * Tag list that builds one child view per adapter item, records selections as child positions in a
 * set, and reports them to listeners. setAdapter rebuilds both the children and the set. Each
 * tag's click toggles its state first and then calls the click listener.
 */
package cn.cyvarex.sdp.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter. A tap toggles the tag's selected state; with a maximum of
 * one the tap moves the selection, with a higher maximum taps beyond it are ignored.
 */
public class TagFlowLayout extends FlowLayout {
    /** Zero or less means no limit. */
    private int maxSelectCount = -1;
    /**
     * Holds the child indexes of selected tags; these match child positions because setAdapter
     * adds tags in adapter order.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnTagSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // Clearing here drops positions from an earlier adapter, which would point at the wrong
        // children.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            if (adapter.setSelected(i, adapter.getItem(i))) {
                tag.setSelected(true);
                selected.add(i);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(View tag, int position) {
        if (tag.isSelected()) {
            tag.setSelected(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            // With a single-choice limit, the one stored position is the previously selected
            // child, so it is unselected before the tapped tag takes its place.
            getChildAt(selected.iterator().next()).setSelected(false);
            selected.clear();
            tag.setSelected(true);
            selected.add(position);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        } else {
            tag.setSelected(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so changes it makes don't alter the layout's own set.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
