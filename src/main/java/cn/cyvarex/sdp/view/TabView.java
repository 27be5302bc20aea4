/*
 * A tab item: an icon above a text label, read from the TabView styleable attributes and inflated
 * into this FrameLayout. The attributes set the icon size, icon, text and top padding of the text.
 * Clicking the tab marks the icon and the text as selected.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import util.ScreenUtil;

/**
 * Tab页图标与文字控件
 */
public class TabView extends FrameLayout {
    private Drawable icon;
    private String text;
    private float textTopPadding;
    private float iconWidth;
    private float iconHeight;
    private float spacing;
    private ImageView ivIcon;
    private TextView tvText;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the view is built in code without attributes, the fields keep their zero defaults.
        // That gives a 0×0 icon, no padding, and null text and icon.
        TypedArray array = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.TabView);
        if (array != null) {
            // The defaults are 25dp icons and 5dp text padding.
            iconWidth = array.getDimension(R.styleable.TabView_tabIconWidth, ScreenUtil.dpToPx(context, 25));
            iconHeight = array.getDimension(R.styleable.TabView_tabIconHeight, ScreenUtil.dpToPx(context, 25));
            textTopPadding = array.getDimension(R.styleable.TabView_tabTextPadding, ScreenUtil.dpToPx(context, 5));
            text = array.getString(R.styleable.TabView_tabText);
            icon = array.getDrawable(R.styleable.TabView_tabIcon);
            array.recycle();
        }
        // With attachToRoot true, the layout's views become children of this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_view, this, true);
        ivIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
        tvText = (TextView) view.findViewById(R.id.tv_tab_text);

        // The layout parameters are changed before the first layout pass, so the new size takes
        // effect when the view is first measured.
        ivIcon.getLayoutParams().width = (int) iconWidth;
        ivIcon.getLayoutParams().height = (int) iconHeight;
        ivIcon.setImageDrawable(icon);
        tvText.setPadding(0, (int) textTopPadding, 0, 0);
        tvText.setText(text);
        // The selected state lets state-list drawables or colours on the icon and text change. A
        // View holds only one click listener, so a caller's setOnClickListener replaces this one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivIcon.setSelected(true);
                tvText.setSelected(true);
            }
        });
    }

    /**
     * Swaps only the image; the icon size set from the attributes stays the same.
     */
    public void setTabIcon(Drawable drawable) {
        ivIcon.setImageDrawable(drawable);
    }
}
