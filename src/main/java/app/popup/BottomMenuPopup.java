/*
 * Shows a full-width popup below the status bar offering four loan types, animates its content in
 * and out, and reports the chosen type to a callback. The constructor sizes the window and wires
 * listeners; show starts the entrance animation and displays the window; a touch on the root, the
 * close icon or a choice runs animateOut, whose close icon animation dismisses the window when it
 * ends. All animations are posted to one Handler, so they run after the current call returns.
 */
package app.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

public class BottomMenuPopup extends PopupWindow {

    Activity activity;
    private Bitmap shadowBitmap = null;
    private Bitmap backgroundBitmap = null;

    /**
     * Top of the activity's visible frame, which is the status bar height when one is shown; the
     * popup is made that much shorter than the screen.
     */
    private int visibleTop;
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout rootLayout;
    private TextView newCarLoanView;
    private TextView carMortgageLoanView;
    private TextView usedCarLoanView;
    private TextView creditLoanView;
    private ImageView closeButton;

    /**
     * Created with the constructing thread's looper, so posted animations run on that thread after
     * the current message.
     */
    private Handler handler = new Handler();


    public BottomMenuPopup(final Activity context, final LoanTypeCallback popupWindowClickCallback) {
        this.activity = context;

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        visibleTop = frame.top;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        this.setWidth(screenWidth);
        // For example a 1920 pixel screen with a 72 pixel top inset gives a 1848 pixel tall popup.
        this.setHeight(screenHeight - visibleTop);

        rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.popup_window_bottom_rotate, null);
        newCarLoanView = (TextView) rootLayout.findViewById(R.id.tv_new_car_loan);
        carMortgageLoanView = (TextView) rootLayout.findViewById(R.id.tv_car_mortgage_loan);
        usedCarLoanView = (TextView) rootLayout.findViewById(R.id.tv_used_car_loan);
        creditLoanView = (TextView) rootLayout.findViewById(R.id.tv_credit_loan);
        this.setContentView(rootLayout);

        closeButton = (ImageView) rootLayout.findViewById(R.id.iv_close);


        // A touch on the root while showing starts the exit animation; returning false leaves the
        // event unconsumed so the root's own touch handling still runs.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    animateOut(rootLayout);
                    return false;
                }

                return false;
            }
        });

        rootLayout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    animateOut(rootLayout);


                }
            }
        });

        // Each choice starts the exit animation if showing, then calls its callback at once
        // without waiting for the animation; a null callback is skipped.
        newCarLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    animateOut(rootLayout);

                }
                if (popupWindowClickCallback != null) {
                    popupWindowClickCallback.onNewCarLoan();
                }

            }
        });
        carMortgageLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    animateOut(rootLayout);
                }
                if (popupWindowClickCallback != null) {
                    popupWindowClickCallback.onCarMortgageLoan();
                }

            }
        });
        usedCarLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    animateOut(rootLayout);
                }
                if (popupWindowClickCallback != null) {
                    popupWindowClickCallback.onUsedCarLoan();
                }

            }
        });
        creditLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    animateOut(rootLayout);
                }
                if (popupWindowClickCallback != null) {
                    popupWindowClickCallback.onCreditLoan();
                }

            }
        });

    }

    /**
     * The entrance animations are queued before the window is shown, and since they are posted
     * they start only after showAtLocation has added the content.
     */
    public void show(View parent, int statusBarHeight) {

        animateIn(rootLayout);

        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // Centered in the parent's window and moved down by the given offset.
        this.showAtLocation(parent, Gravity.CENTER, 0, statusBarHeight);
    }


    private void animateIn(ViewGroup layout) {

        // Every direct child is animated: the close icon turns while all others slide up into
        // place.
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.iv_close) {
                child.setVisibility(View.VISIBLE);
                // The close icon turns from 0 to 90 degrees over 300 ms, starting 50 ms after the
                // slides.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "rotation", 0f, 90f);
                        animator.setDuration(300);

                        // The duration of 150 only scales time inside the curve and cancels out;
                        // the turn peaks near 99 degrees, 10% past its end, before settling at 90.
                        OvershootEvaluator evaluator = new OvershootEvaluator();
                        evaluator.setDuration(150f);
                        animator.setEvaluator(evaluator);
                        animator.start();
                    }
                }, 50);
            } else {
                child.setVisibility(View.VISIBLE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each other child starts 600 pixels below its place and rises to it,
                        // overshooting about 60 pixels above before settling.
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 600f, 0f);
                        animator.setDuration(300);

                        OvershootEvaluator evaluator = new OvershootEvaluator();
                        evaluator.setDuration(150f);
                        animator.setEvaluator(evaluator);
                        animator.start();
                    }
                });
            }
        }
    }

    private void animateOut(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            // The close icon turns back from 90 to 0 degrees in 150 ms, and the end of that turn
            // is what dismisses the window.
            if (child.getId() == R.id.iv_close) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "rotation", 90f, 0f);
                        animator.setDuration(150);
                        animator.start();
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                BottomMenuPopup.this.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                });

            }
            // Only the close icon and the llyt_bg child get exit animations; other children stay
            // where they are until the window goes.
            if (child.getId() == R.id.llyt_bg) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        // Slides down 300 pixels over 300 ms, which outlasts the 150 ms close
                        // animation.
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 0f, 300f);
                        animator.setDuration(300);
                        animator.start();
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Hidden only once the window is no longer showing, which the 150
                                // ms close animation normally brings about before this 300 ms
                                // slide ends; animateIn makes it visible again.
                                if (!isShowing()) {
                                    child.setVisibility(View.INVISIBLE);
                                }
                                Log.d("onAnimationEnd", "Invisible");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        });
                    }
                });

            }

        }
    }


    /**
     * Recycles each bitmap that is set and nulls its field, so repeated calls skip it; each
     * recycle is followed by a garbage collection request.
     */
    public void recycleBitmaps() {
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
            System.gc();
        }

        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
            System.gc();
        }

    }

    /**
     * One method per loan choice, called from that choice's click after the exit animation is
     * started if the popup is showing.
     */
    public interface LoanTypeCallback {

        void onNewCarLoan();

        void onCarMortgageLoan();

        void onUsedCarLoan();

        void onCreditLoan();


    }
}
