/*
 * Wraps a Button and a loading panel inflated from layout_custom_loading_button. showLoading hides
 * the button, shows the panel and starts the frame animation taken from the loading image's
 * background; hideLoading reverses all three steps. Click listeners and the enabled state go to
 * the inner Button rather than this frame. The btnText and defaultEnabled attributes set the
 * starting text and whether the button starts disabled.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.cyvarex.sdp.R;

/**
 * 带加载控件的按钮
 */

public class CustomLoadingButton extends FrameLayout {
    private ImageButton ibLoading;
    private RelativeLayout rlytLoadingBg;
    private String btnText;
    private AnimationDrawable loadingAnimation;
    private Button btn;
    /**
     * Stays false when no attributes are passed, as with the one-argument constructor, so a button
     * built in code starts disabled.
     */
    private boolean defaultEnabled;//默认是否可用

    public CustomLoadingButton(Context context) {
        this(context, null);
    }

    public CustomLoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadingButton(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        // attrs is null when the view is built in code through the one- or two-argument path with
        // null.
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        if (a != null) {
            btnText = a.getString(R.styleable.LoadingButton_btnText);
            defaultEnabled = a.getBoolean(R.styleable.LoadingButton_defaultEnabled, true);
        }
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_loading_button, this, true);
        ibLoading = (ImageButton) root.findViewById(R.id.ib_loading);
        rlytLoadingBg = (RelativeLayout) root.findViewById(R.id.rlyt_loading_bg);
        btn = (Button) root.findViewById(R.id.button);
        // The ib_loading background in the layout must be an AnimationDrawable, or this cast
        // throws.
        loadingAnimation = (AnimationDrawable) ibLoading.getBackground();
        if (!TextUtils.isEmpty(btnText)) {
            btn.setText(btnText);
        }
        // A disabled start also swaps in the btn_custom_selector background; a later
        // setEnabled(true) does not swap it back.
        if (!defaultEnabled) {
            btn.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_custom_selector));
            btn.setEnabled(false);
        }
    }


    public Button getButton() {
        return btn;
    }

    public void showLoading() {
        btn.setVisibility(GONE);
        rlytLoadingBg.setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    public void hideLoading() {
        btn.setVisibility(VISIBLE);
        rlytLoadingBg.setVisibility(GONE);
        loadingAnimation.stop();
    }

    public void setBtnText(String text) {
        btn.setText(text);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        btn.setOnClickListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        btn.setEnabled(enabled);
    }
}
