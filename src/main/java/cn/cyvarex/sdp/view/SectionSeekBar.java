/*
 * Draws a track with one text label per section, a filled part up to the selected section, and a
 * thumb bitmap. Touches pick the section nearest the finger. onMeasure derives trackWidth,
 * sectionWidth and viewHeight from the measured width. onDraw combines those values with
 * selectedSection, thumbX, animating and animationFraction. On release, and in setProgress, a 200
 * ms ValueAnimator moves the fraction from 0.1 to 1 while onDraw slides the thumb from thumbX to
 * the section's x; the end listener then snaps thumbX there. setScrollView and setResponseOnTouch
 * must be called before the first touch, since onTouchEvent uses both without a null check.
 */
package cn.cyvarex.sdp.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;

import java.util.ArrayList;

/**
 * Seek bar over a row of labelled sections: the thumb snaps to the nearest section when released
 * and the listener is told the section index.
 */
public class SectionSeekBar extends View {
    private final String tag = "CustomSeekbar";
    private Bitmap thumb;

    private ValueAnimator animator;

    private int textSize;
    private int lineWidth;

    private int widthMeasureMode;
    private int heightMeasureMode;
    private int widthSize;
    private int heightSize;


    private Canvas bitmapCanvas;
    /**
     * A fixed 900 by 900 bitmap, not sized to the view, drawn at the origin on every onDraw and
     * freed by releaseBitmap.
     */
    private Bitmap canvasBitmap;
    private Paint trackPaint;
    private Paint shadowPaint;
    private Paint textPaint;
    private Paint thumbPaint;

    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;
    /**
     * Left x of the thumb in pixels. During a drag it follows the finger; after an animation ends
     * it equals selectedSection * sectionWidth.
     */
    private int thumbX = 0;
    private int moveY = 0;
    /**
     * Integer division, e.g. a 720 by 1280 measure gives 0 and a 2160 width gives 2.
     */
    private float scale = 0.0f;

    /**
     * Pixel distance between neighbouring section points along the track.
     */
    private int sectionWidth = 0;
    private int halfSectionWidth = 100;
    private int trackWidth;
    private int viewHeight;

    private int selectedSection = 0;
    /**
     * Replaced in the constructor by half the thumb bitmap's height; textOffsetY likewise.
     */
    private int halfThumbHeight = 62;
    private int textOffsetY = 60;

    private SectionSelectListener responseListener;
    private int[] gradientColors = {0xFFDF5600, 0x33000000};
    /**
     * At least two entries are needed before layout: one entry makes sections.size() - 1, the
     * divisor for sectionWidth, zero.
     */
    private ArrayList<String> sections = new ArrayList<>();


    public void setThumb(Bitmap mThumb) {
        // Only the bitmap changes; halfThumbHeight and textOffsetY keep the values from the
        // default thumb, and the new width takes effect on the next measure.
        this.thumb = mThumb;
    }

    private ScrollView scrollView;

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }


    public SectionSeekBar(Context context) {
        this(context, null);
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        selectedSection = 0;
        canvasBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas();
        bitmapCanvas.setBitmap(canvasBitmap);
        thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.btn_downpayments);
        halfThumbHeight = thumb.getHeight() / 2;
        // Puts the label baseline 22 px above the thumb's top edge, e.g. a 60 px thumb gives
        // halfThumbHeight 30 and offset 52.
        textOffsetY = halfThumbHeight + 22;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint = new Paint(Paint.DITHER_FLAG);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(ScreenUtil.dp2px(getContext(), 6));

        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFB5B5B4);

        thumbPaint = new Paint(Paint.DITHER_FLAG);
        thumbPaint.setAntiAlias(true);

        // animationDuration is declared further down, but field initializers run before this body,
        // so it is already 200 ms.
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(animationDuration);

        }

        animator.cancel();
        // Starting at 0.1 makes the first frame already a tenth of the way to the target.
        animator.setFloatValues(0.1f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationFraction = (Float) animation.getAnimatedValue();
                // Only redraws while animating; ACTION_UP and setProgress set the flag before
                // starting the animator.
                if (animating)
                    invalidate();

            }
        });


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Snaps thumbX to the target so the non-animating draw path puts the thumb exactly
                // on the section. Animator.cancel on a running animation also ends it, so an
                // ACTION_DOWN mid-animation lands here too.
                thumbX = selectedSection * sectionWidth;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public void setSections(ArrayList<String> section) {
        // A null argument falls back to three built-in labels.
        if (section != null)
            this.sections = section;
        else {
            String[] str = {"低", "中", "高"};
            this.sections = new ArrayList<>();
            for (int i = 0; i < str.length; i++) {
                sections.add(str[i]);
            }
        }
        // Repeats the onMeasure math with the sizes from the last measure pass; before the first
        // pass widthSize is 0, and onMeasure recomputes everything anyway.
        trackWidth = widthSize;
        int fx = widthSize / 1080;
        int fy = heightSize / 1920;
        scale = Math.max(fx, fy);
        // The height is a fixed 62dp whatever the parent allows.
        viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, getResources().getDisplayMetrics());
        setMeasuredDimension(trackWidth, viewHeight);

        trackWidth = trackWidth - halfThumbHeight / 2;
        // Spreads the usable width evenly, e.g. width 1000, halfThumbHeight 30, thumb width 60 and
        // three sections gives (985-60)/2 = 462.
        sectionWidth = (trackWidth - thumb.getWidth()) / (sections.size() - 1);
        halfSectionWidth = sectionWidth / 2;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The modes are stored but the width is taken straight from the spec size.
        widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        trackWidth = widthSize;
        int fx = widthSize / 1080;
        int fy = heightSize / 1920;
        scale = Math.max(fx, fy);
        viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, getResources().getDisplayMetrics());
        setMeasuredDimension(trackWidth, viewHeight);

        trackWidth = trackWidth - halfThumbHeight / 2;
        sectionWidth = (trackWidth - thumb.getWidth()) / (sections.size() - 1);
        halfSectionWidth = sectionWidth / 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(0xFFFFFFFF);
        trackPaint.setStyle(Paint.Style.FILL);
        // Alpha 0 makes this background fill draw nothing visible.
        trackPaint.setAlpha(0);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), trackPaint);

        canvas.drawBitmap(canvasBitmap, 0, 0, null);

        // Alpha is restored because setAlpha(0) above persists on the shared paint.
        trackPaint.setAlpha(255);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_dddddd));

        // An 8dp-tall grey bar centred at two thirds of the height, running from the first
        // section's centre to the last's, e.g. thumb width 60, sectionWidth 462 and three sections
        // give x from 30 to 954.
        RectF trackRect = new RectF(thumb.getWidth() / 2, viewHeight * 2 / 3 - ScreenUtil.dp2px(getContext(), 4), sectionWidth * (sections.size() - 1) + thumb.getWidth() / 2, viewHeight * 2 / 3 + ScreenUtil.dp2px(getContext(), 4));
        canvas.drawRoundRect(trackRect, 20, 20, trackPaint);

        for (int section = 0; section < sections.size(); section++) {
            // The same filled bar is drawn once for each section below the selected one; its
            // length depends only on selectedSection.
            if (section < selectedSection) {
                Log.d("CustomSeekbar2", "section:" + thumbX);
                trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_e0bb7c));

                // The fill ends at the selected section's centre, not at thumbX, so during a drag
                // it jumps a whole section at a time.
                RectF filledRect = new RectF(thumb.getWidth() / 2, viewHeight * 2 / 3 - ScreenUtil.dp2px(getContext(), 4), thumb.getWidth() / 2 + selectedSection * sectionWidth, viewHeight * 2 / 3 + ScreenUtil.dp2px(getContext(), 4));
                canvas.drawRoundRect(filledRect, 20, 20, trackPaint);
            }


            if (section == selectedSection) {
                textPaint.setColor(0xFF333333);
            } else {
                textPaint.setColor(0xFF999999);
            }
            // Each label starts textSize px left of its section's centre, which roughly centres
            // short labels, with its baseline textOffsetY above the track line.
            canvas.drawText(sections.get(section), sectionWidth * section + thumb.getWidth() / 2 - textSize, viewHeight * 2 / 3 - textOffsetY, textPaint);
        }

        if (!animating) {
            canvas.drawBitmap(thumb, thumbX, viewHeight * 2 / 3 - halfThumbHeight, thumbPaint);
        } else {
            // Both branches compute thumbX + (target - thumbX) * fraction, e.g. thumbX 100, target
            // 462, fraction 0.5 gives 281.
            if (selectedSection * sectionWidth > thumbX) {
                canvas.drawBitmap(thumb, thumbX + (selectedSection * sectionWidth - thumbX) * animationFraction, viewHeight * 2 / 3 - halfThumbHeight, thumbPaint);
            } else {
                canvas.drawBitmap(thumb, thumbX - (thumbX - selectedSection * sectionWidth) * animationFraction, viewHeight * 2 / 3 - halfThumbHeight, thumbPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Always returning true keeps the whole gesture, from down through up, on this view.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the ScrollView from taking over vertical movement while the finger is on
                // the bar; released on ACTION_UP.
                scrollView.requestDisallowInterceptTouchEvent(true);
                animator.cancel();
                downX = (int) event.getX();
                downY = (int) event.getY();
                selectSectionAt(downX, downY);
                break;
            case MotionEvent.ACTION_UP:
                // Set before selectSectionAt, so that call skips its own invalidate and the
                // animator drives the redraws.
                animating = true;
                upX = (int) event.getX();
                upY = (int) event.getY();
                selectSectionAt(upX, upY);
                // Called on every release, even when the section is unchanged.
                responseListener.onSectionSelected(selectedSection);
                animator.start();
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollView.requestDisallowInterceptTouchEvent(true);
                // The thumb follows the raw touch x, without clamping, while dragging.
                thumbX = (int) event.getX();
                moveY = (int) event.getY();
                selectSectionAt(thumbX, moveY);
                break;
            default:
                break;
        }

        return true;
    }

    private void selectSectionAt(int x, int y) {

        if (x <= trackWidth - thumb.getWidth() / 2) {
            // Rounds to the nearest section point, e.g. sectionWidth 462: x 230 gives 461 / 462 =
            // 0, x 231 gives 1. Past trackWidth minus half the thumb width, the last section is
            // chosen.
            selectedSection = (x + sectionWidth / 2) / sectionWidth;
        } else {
            selectedSection = sections.size() - 1;
        }


        if (!animating) {
            invalidate();
        }
    }

    private long animationDuration = 200;
    private boolean animating = false;
    private float animationFraction;

    public void setResponseOnTouch(SectionSelectListener response) {

        responseListener = response;
    }

    public void setProgress(int val) {
        // No range check. The thumb animates from its current thumbX to val * sectionWidth, and
        // the listener is not called.
        selectedSection = val;
        animating = true;
        animator.start();
        invalidate();
    }

    public interface SectionSelectListener {
        void onSectionSelected(int index);
    }

    public void releaseBitmap() {
        // Call only when the view will not be drawn again, since onDraw draws canvasBitmap on
        // every frame.
        if (canvasBitmap != null)
            canvasBitmap.recycle();
    }
}
