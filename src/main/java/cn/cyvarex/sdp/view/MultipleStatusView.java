/*
 * Switches a container between its content and four state screens: loading, empty, error and no
 * network. Each state's layout id comes from an XML attribute with a built-in fallback. That
 * layout is inflated on the first show call for its state and added as a full-size child. Every
 * show method records the status and calls updateVisibility, which shows the matching child and
 * hides the other state views. Only the loading state blocks touches to the children. All created
 * state views are removed on detach, so later show calls build them again.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

public class MultipleStatusView extends RelativeLayout {

    /**
     * These are the values returned by getViewStatus. viewStatus starts at 0, which equals
     * STATUS_CONTENT.
     */
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private static final int NO_STATUS = -1;

    private final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private int noNetworkLayoutId;

    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private View contentView;

    private int viewStatus;
    private int lastStatus;
    private TextView emptyText;
    private View noNetworkText;

    private View extraView;

    private boolean interceptTouch = false;
    private OnClickListener retryListener;
    private LayoutInflater inflater;

    /**
     * This field is static, so every instance shares it. updateVisibility sets it when loading
     * starts and sets it to null for any other status.
     */
    private static AnimationDrawable loadingAnimation;
    private ImageView loadingImage;

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each state layout falls back to a built-in one.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        if (typedArray != null) {
            emptyLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout
                    .layout_empty_status);
            errorLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.layout_error_status);
            loadingLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.dialog_loading);
            noNetworkLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout
                    .layout_no_network_status);
            typedArray.recycle();
        }
    }

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflater is only assigned here, so the show methods need the view to have been
        // inflated from XML first. Otherwise they use a null inflater.
        inflater = LayoutInflater.from(getContext());
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        retryListener = onRetryClickListener;
    }

    public final void showEmpty(String emptyTextStr) {
        viewStatus = STATUS_EMPTY;
        if (emptyView == null) {
            // The text passed in is applied only when the empty view is first created, and later
            // calls keep the old text. setEmptyText changes it afterwards.
            emptyView = inflater.inflate(emptyLayoutId, null);
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_status);
            emptyText.setText(emptyTextStr);
            addView(emptyView, matchParams);
        }
        updateVisibility(viewStatus);
        // 加载视图可能尚未创建
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        interceptTouch = false;
    }

    public void setEmptyText(String emptyText) {
        if (emptyView != null) {
            this.emptyText.setText(emptyText);
        }
    }

    public final void showError() {
        viewStatus = STATUS_ERROR;
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutId, null);
            // The retry listener is attached only when the error view is created, so
            // setOnRetryClickListener has to be called before the first showError. A click
            // anywhere on the error view fires it.
            if (retryListener != null) {
                errorView.setOnClickListener(retryListener);
            }
            addView(errorView, matchParams);
        }
        updateVisibility(viewStatus);
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        interceptTouch = false;
    }

    public final void showLoading() {
        viewStatus = STATUS_LOADING;
        if (loadingView == null) {
            loadingView = inflater.inflate(loadingLayoutId, this, false);

            loadingImage = (ImageView) loadingView.findViewById(R.id.iv_animation);
            addView(loadingView, matchParams);
        }
        updateVisibility(viewStatus);
        // While loading, onInterceptTouchEvent returns true, so touches stop here and never reach
        // the children. Every other show method sets this back to false.
        interceptTouch = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouch;
    }

    public final void showNoNetwork() {
        viewStatus = STATUS_NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = inflater.inflate(noNetworkLayoutId, null);
            noNetworkText = noNetworkView.findViewById(R.id.tv_no_network_status);
            addView(noNetworkView, matchParams);
        }
        updateVisibility(viewStatus);
        interceptTouch = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Views dropped here are recreated by the next show call. loadingImage still refers to the
        // old loading view's image until showLoading finds a new one.
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
        if (noNetworkView != null) {
            removeView(noNetworkView);
            noNetworkView = null;
        }
    }

    public final void showContent() {
        // Content needs no view of its own: hiding every state view lets the container's other
        // children show through.
        viewStatus = STATUS_CONTENT;
        updateVisibility(viewStatus);
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        interceptTouch = false;
    }

    /**
     * Views that were never created are skipped, and a created one is VISIBLE only when the status
     * matches it. For example, showError after showLoading hides the loading view, sets
     * loadingAnimation to null and shows the error view.
     */
    private void updateVisibility(int status) {

        if (loadingView != null) {

            if (status == STATUS_LOADING) {
                // The loading image's background must be an AnimationDrawable. It is started each
                // time the loading state is shown.
                loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                loadingAnimation.start();
            } else {
                loadingAnimation = null;
            }
            loadingView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(status == STATUS_EMPTY ? VISIBLE : GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        }

        if (noNetworkView != null) {
            noNetworkView.setVisibility(status == STATUS_NO_NETWORK ? VISIBLE : GONE);
        }
    }

}
