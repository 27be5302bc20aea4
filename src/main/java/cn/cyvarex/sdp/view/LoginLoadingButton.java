/*
 * Wraps a Button together with a hidden loading area that holds an animated ImageButton, all from
 * layout_login_loading_button. The constructor reads the button text and the initial enabled state
 * from XML, then inflates and wires up the children. showLoading swaps the button for the running
 * animation and hideLoading swaps back. Click listeners and the enabled state go to the inner
 * button rather than to this frame.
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

public class LoginLoadingButton extends FrameLayout {
    private ImageButton loadingButton;
    private RelativeLayout loadingBackground;
    private Button button;
    private AnimationDrawable loadingAnimation;

    private String text;
    private boolean enabledState;

    public LoginLoadingButton(Context context) {
        this(context, null);
    }

    public LoginLoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginLoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Null attrs give an empty array, so the defaults below still apply.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingButton);

        if (typedArray != null) {
            // The initial enabled state defaults to true.
            text = typedArray.getString(R.styleable.LoadingButton_btnText);
            enabledState = typedArray.getBoolean(R.styleable.LoadingButton_defaultEnabled, true);
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_login_loading_button, this, true);
        loadingButton = (ImageButton) rootView.findViewById(R.id.ib_loading);
        loadingBackground = (RelativeLayout) rootView.findViewById(R.id.rlyt_loading_bg);
        button = (Button) rootView.findViewById(R.id.button);
        // The ImageButton's background in the layout has to be an AnimationDrawable, or this cast
        // throws.
        loadingAnimation = (AnimationDrawable) loadingButton.getBackground();

        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }

        // Starting disabled also swaps the background to btn_login_selector. A later setEnabled
        // changes only the enabled flag, not this background.
        if (!enabledState) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.btn_login_selector));
            button.setEnabled(false);
        }
    }

    public Button getButton() {
        return button;
    }

    public void showLoading() {
        // The button is GONE during loading, so it cannot be tapped again until hideLoading
        // restores it.
        button.setVisibility(GONE);
        loadingBackground.setVisibility(VISIBLE);
        loadingAnimation.start();
    }

    public void hideLoading() {
        button.setVisibility(VISIBLE);
        loadingBackground.setVisibility(GONE);
        loadingAnimation.stop();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        button.setOnClickListener(l);
    }

    /**
     * This does not call super, so the frame's own enabled state is unchanged and only the inner
     * button is affected.
     */
    @Override
    public void setEnabled(boolean enabled) {
        button.setEnabled(enabled);
    }
}
