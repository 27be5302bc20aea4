/*
 * Holds a grid of StoreLabelView tiles, each sized itemWidth by itemHeight from the layout
 * attributes. The constructor adds a tile with no text first. Each later addStoreLabel inserts its
 * tile just before the current last child, so that first tile stays at the end of the grid.
 * Non-empty label texts are collected in storeLabelTexts and can be read back as a list or as one
 * semicolon-joined string. Once the child count reaches maxCount + 1, the trailing tile is hidden,
 * and setEditable(false) removes it.
 */
package cn.cyvarex.sdp.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridLayout;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加门店特色标签
 */

public class AddStoreLabelGridLayout extends GridLayout {

    /**
     * The 8 is replaced in the constructor by the maxCount attribute, whose default is
     * Integer.MAX_VALUE; maxCount + 1 then wraps to a negative number, so no tile is hidden unless
     * the attribute is set.
     */
    private int maxCount = 8;
    private Context context;
    /**
     * Holds each tile added while the grid already had a child, so the constructor's trailing tile
     * is not in this list.
     */
    private ArrayList<StoreLabelView> storeLabelViews = new ArrayList<>();
    /**
     * Label texts in insertion order, only the non-empty ones; duplicates are kept, and callers
     * can test with containsStoreLabel first.
     */
    private ArrayList<String> storeLabelTexts = new ArrayList<>();
    private boolean editable = true;
    private int itemWidth, itemHeight;

    public AddStoreLabelGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AddStoreLabelGridLayout, defStyleAttr, 0);
        maxCount = a.getInteger(R.styleable.AddStoreLabelGridLayout_maxCount, Integer.MAX_VALUE);
        // Defaults are raw pixels, 200 by 130, not dp.
        itemWidth = a.getDimensionPixelSize(R.styleable.AddStoreLabelGridLayout_itemWidth, 200);
        itemHeight = a.getDimensionPixelSize(R.styleable.AddStoreLabelGridLayout_itemHeight, 130);
        a.recycle();
        // Field initializers run before this body, so editable is true here and the trailing tile
        // is always added.
        if (editable) {
            addStoreLabel(null);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            // Removes whatever child is last at the moment, which is the text-less tile from the
            // constructor.
            removeView(getChildAt(getChildCount() - 1));
        }
    }

    public AddStoreLabelGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewGroup.LayoutParams getMyLayoutParams() {
        return new ViewGroup.LayoutParams(itemWidth, itemHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    public List getStoreLabelTextList() {
        return storeLabelTexts;
    }

    /**
     * Joins with ";" and no trailing separator, e.g. ["wifi", "parking"] gives "wifi;parking"; an
     * empty list gives "".
     */
    public String getStoreLabelTextString() {
        StringBuilder storeLabelTexts = null;
        if (this.storeLabelTexts != null && this.storeLabelTexts.size() > 0) {
            storeLabelTexts = new StringBuilder();
            for (int i = 0; i < this.storeLabelTexts.size(); i++) {
                storeLabelTexts.append(this.storeLabelTexts.get(i));
                if (i < this.storeLabelTexts.size() - 1) {
                    storeLabelTexts.append(";");
                }
            }
        }
        return storeLabelTexts == null ? "" : storeLabelTexts.toString();
    }

    public void addStoreLabel(String storeLabelText) {
        if (storeLabelTexts == null) {
            storeLabelTexts = new ArrayList<>();
        }
        StoreLabelView storeLabelView = new StoreLabelView(context);
        if (!TextUtils.isEmpty(storeLabelText)) {
            storeLabelView.setTvStoreLabel(storeLabelText);
            storeLabelTexts.add(storeLabelText);
        }
        int storeLabelViewIndex;
        // The new tile goes before the current last child: with children [blank], adding "x" uses
        // index 0 and gives [x, blank].
        if (getChildCount() == 0) {
            storeLabelViewIndex = 0;
        } else {
            storeLabelViewIndex = getChildCount() - 1;
        }
        // Skips the very first tile, the trailing one, so only label tiles are kept in
        // storeLabelViews.
        if (getChildCount() != 0) {
            storeLabelViews.add(storeLabelView);
        }
        addView(storeLabelView, storeLabelViewIndex, getMyLayoutParams());
        MarginLayoutParams p = (MarginLayoutParams) storeLabelView.getLayoutParams();
        if (itemWidth > 0) {
            // Splits the width left after the items evenly across the column gaps, e.g. screen
            // 1080, no padding, 4 columns of 200 gives (1080 - 800) / 3 = 93. The context must be
            // an Activity and the column count must be above 1, since the gap count is columns
            // minus 1.
            int marginLeftRight = (ScreenUtil.getScreenWidth((Activity) getContext()) - getPaddingLeft() - getPaddingRight()
                    - getColumnCount() * itemWidth) / (getColumnCount() - 1);
            p.setMargins(0, ScreenUtil.dp2px(context, 7), marginLeftRight, 0);
        } else {
            // With itemWidth 0 or less, a fixed 15dp right and bottom margin is used instead.
            p.setMargins(0, 0, ScreenUtil.dp2px(context, 15), ScreenUtil.dp2px(context, 15));
        }
        bindDeleteListener(storeLabelView);
        // For example, with maxCount 3, the third label brings the count to 4 and the trailing
        // tile is hidden.
        if (getChildCount() == maxCount + 1)
            getChildAt(getChildCount() - 1).setVisibility(GONE);
    }

    /**
     * Exact, case-sensitive match; a null text matches nothing.
     */
    public boolean containsStoreLabel(String text) {
        if (storeLabelTexts.size() > 0) {
            for (int i = 0; i < storeLabelTexts.size(); i++) {
                if (storeLabelTexts.get(i).equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void bindDeleteListener(StoreLabelView storeLabelView) {
        storeLabelView.setDeleteListener(new StoreLabelView.OnDeleteListener() {
            @Override
            public void onDelete(String labelId, String labelName) {

            }
        });
    }
}
