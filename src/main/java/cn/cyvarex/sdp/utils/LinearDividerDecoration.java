package cn.cyvarex.sdp.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds spacing, not drawn lines. The layout manager must be a LinearLayoutManager, or the cast in
 * getItemOffsets throws.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    private boolean showTopDivider = false;

    public LinearDividerDecoration(int leftRight, int topBottom) {
        super();
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    public LinearDividerDecoration(int leftRight, int topBottom, boolean showTopDivider) {
        super();
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.showTopDivider = showTopDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        // Vertical lists: every item gets left and right padding and every item but the first a
        // top offset; the last item also gets a bottom offset, and the first item gets a top
        // offset only when showTopDivider is set.
        if (lm.getOrientation() == RecyclerView.VERTICAL) {
            // 最后一个需要bottom, 其他不用
            if (parent.getChildAdapterPosition(view) == lm.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            // 顶部根据showTopDivider进行判断是否需要
            if (showTopDivider) {
                outRect.top = topBottom;
            }else {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = topBottom;
                }
            }
            outRect.left = leftRight;
            outRect.right = leftRight;

        }else { // 水平 行间距就是左右
            // 最后一个需要right, 其他不用
            if (parent.getChildAdapterPosition(view) == lm.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }

    }
}
