/*
 * Shows a row from layout_left_right_view: a left label, optionally preceded by an icon, and a
 * right label. The constructor reads the two texts, the icon, the right text colour and whether to
 * keep the right icon from XML attributes, then inflates the layout. It applies only the texts and
 * icon that were set, so the layout's own text remains where an attribute is missing. The setters
 * replace either label afterwards.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

public class LeftRightView extends FrameLayout {

    private Drawable icon;
    private String leftText;
    private String rightText;
    private boolean showRightIcon;
    private int rightTextColor;

    private TextView leftTextView;
    private TextView rightTextView;

    public LeftRightView(Context context) {
        this(context, null);
    }

    public LeftRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Null attrs give an empty array, so the defaults below still apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LeftRightView);
        if (typedArray != null) {
            icon = typedArray.getDrawable(R.styleable.LeftRightView_leftIcon);
            leftText = typedArray.getString(R.styleable.LeftRightView_leftText);
            rightText = typedArray.getString(R.styleable.LeftRightView_rightText);
            // The right icon is kept unless showRightIcon is false, and the right text falls back
            // to color_707070 when no colour is given.
            showRightIcon = typedArray.getBoolean(R.styleable.LeftRightView_showRightIcon, true);
            rightTextColor = typedArray.getColor(R.styleable.LeftRightView_rightTextColor, ContextCompat.getColor(getContext(), R.color.color_707070));
            typedArray.recycle();
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_left_right_view, this, true);
        leftTextView = (TextView) rootView.findViewById(R.id.tv_left);
        rightTextView = (TextView) rootView.findViewById(R.id.tv_right);
        if (leftText != null) {
            leftTextView.setText(leftText);
        }
        if (rightText != null) {
            rightTextView.setText(rightText);
        }
        rightTextView.setTextColor(rightTextColor);
        if (icon != null) {
            // The drawable goes into the left compound slot of the left label, sized from its own
            // dimensions.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        // Clearing all four compound drawables removes whatever icon the layout gave the right
        // label, on any side.
        if (!showRightIcon) {
            rightTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }
    
    public void setLeftText(String text){
        leftTextView.setText(text);
    }

}
