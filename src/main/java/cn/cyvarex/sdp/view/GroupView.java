/*
 * Inflates view_group into this frame and fills a title row from the groupName attribute. The
 * right-hand text view is shown, holding groupRightText, only when groupNoArrow is false.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

public class GroupView extends FrameLayout {
    private TextView tvGroupName;
    private TextView tvRightArrow;
    private String title;
    private String rightText;
    /**
     * Stays false when built without attributes, so the right view is then shown with null text,
     * which displays as empty.
     */
    private boolean hideArrow;

    public GroupView(Context context) {
        this(context, null);
    }

    public GroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // groupRightIcon is not read; groupNoArrow defaults to true, so the arrow is hidden
        // unless set false.
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.GroupView);
        if (a != null) {
            title = a.getString(R.styleable.GroupView_groupName);
            hideArrow = a.getBoolean(R.styleable.GroupView_groupNoArrow, true);
            rightText = a.getString(R.styleable.GroupView_groupRightText);
            a.recycle();
        }

        View root = LayoutInflater.from(context).inflate(R.layout.view_group, this, true);
        tvGroupName = (TextView) root.findViewById(R.id.tv_group_name);
        tvRightArrow = (TextView) root.findViewById(R.id.tv_right_arrow);
        if (hideArrow){
            tvRightArrow.setVisibility(GONE);
        }else {
            tvRightArrow.setVisibility(VISIBLE);
            // The right text is shown in the view named as the arrow; a missing attribute leaves
            // it blank.
            tvRightArrow.setText(rightText);
        }
        tvGroupName.setText(title);
    }

    /**
     * Only the title view is exposed, so the right text and its visibility cannot be changed after
     * construction.
     */
    public TextView getTvGroupName() {
        return tvGroupName;
    }


}
