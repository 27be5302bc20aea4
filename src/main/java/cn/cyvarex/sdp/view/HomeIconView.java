/*
 * Shows a home-screen icon tile from the view_home_icon layout, with a title, an optional number,
 * a red dot and a badge count. The constructor reads the caption, number and drawable from XML,
 * inflates the layout through initView and then fills the child views. It hides the number label
 * when no number was given. Later calls can replace the icon, load it from a URL, hide the red dot
 * or set a count, which updates both the number label and the badge.
 */
package cn.cyvarex.sdp.view;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

/**
 * 引入本View后，可设置图标、红点、数字信息和标题
 */
public class HomeIconView extends RelativeLayout {

    private TextView titleView;
    private TextView numberView;
    private ImageView iconView;
    private LinearLayout mainLayout;

    private OnIconClickListener clickCallback;

    private String titleText;
    private String numberText;
    private String extraText;

    private int iconResId;

    private ImageView secondaryIcon;
    private ImageView redDotView;
    private TextView barNumberView;

    public ImageView getIvIconImage() {
        return iconView;
    }

    public HomeIconView(Context context) {
        this(context, null);
    }

    public HomeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon resource defaults to 0.
        TypedArray typedArray = attrs == null ? null
                : getContext().obtainStyledAttributes(attrs, R.styleable.HomeIconView);
        if (typedArray != null) {
            titleText = typedArray.getString(R.styleable.HomeIconView_homeIconCaption);
            numberText = typedArray.getString(R.styleable.HomeIconView_homeIconNumber);
            extraText = typedArray.getString(R.styleable.HomeIconView_homeIconSubtext);
            iconResId = typedArray.getResourceId(R.styleable.HomeIconView_homeIconDrawable, 0);

            typedArray.recycle();
        }
        // The child views are only found inside initView, so it has to come before the setText and
        // setImageResource calls.
        initView(context);
        titleView.setText(titleText);

        numberView.setText(numberText);
        iconView.setImageResource(iconResId);

        // GONE removes the label from the layout entirely. setIconNumbe sets its text later but
        // does not make it visible again.
        if(TextUtils.isEmpty(numberText)){
            numberView.setVisibility(View.GONE);
        }

    }

    public void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_home_icon, this, true);

        titleView = (TextView) rootView.findViewById(R.id.tv_icon_title);
        numberView = (TextView) rootView.findViewById(R.id.tv_icon_number);

        iconView = (ImageView) rootView.findViewById(R.id.iv_icon_image);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        redDotView = (ImageView) rootView.findViewById(R.id.iv_red);

        barNumberView = (TextView) rootView.findViewById(R.id.bar_num);

    }


    /**
     * INVISIBLE keeps the dot's space in the layout, so the surrounding views do not shift.
     * dismissRedDot does exactly the same.
     */
    public void hideRedDot() {
        redDotView.setVisibility(View.INVISIBLE);
    }

    public void setIvIconImage(int drawable) {
        iconView.setImageResource(drawable);
    }
    public void loadIcon(String url,int errorDrawable){
        Glide.with(getContext())
                .load(url)
                .placeholder(errorDrawable)
                .error(errorDrawable)
                .into(iconView);
    }

    public void dismissRedDot() {
        redDotView.setVisibility(View.INVISIBLE);
    }

    /**
     * The badge is shown only for a positive count. For example, 3 makes it visible with the text
     * "3", while 0 or a negative value hides it, though its text is still set.
     */
    public void setIconNumbe(int num) {
        this.numberView.setText("" + num);
        if (num>0){
            barNumberView.setVisibility(View.VISIBLE);
        }else{
            barNumberView.setVisibility(View.INVISIBLE);
        }
        barNumberView.setText("" + num);
    }

    public void setIconClickCallback(OnIconClickListener callback) {
        this.clickCallback = callback;
    }

    public interface OnIconClickListener {
        void onClick();
    }
}
