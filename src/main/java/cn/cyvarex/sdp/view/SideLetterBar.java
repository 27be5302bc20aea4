/*
 * Draws a column of 27 index labels, "#" then A to Z, spread evenly down the view, and turns a
 * finger's vertical position into one of them. dispatchTouchEvent maps the touch y to an index,
 * reports a changed label through OnLetterChangedListener, and stores it in chosenIndex so onDraw
 * highlights it. It also shows the label in an optional overlay TextView. The touching flag set on
 * DOWN makes onDraw fill a background until UP or CANCEL clears the flag, the highlight and the
 * overlay. A new label is only taken while a listener is set.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.cyvarex.sdp.R;

/**
 * 右侧联系人字母索引
 */
public class SideLetterBar extends View {
    /**
     * The array order fixes the index mapping, so index 0 is "#" and index 26 is "Z".
     */
    private static final String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * -1 means no label is highlighted, because no loop index in onDraw equals it.
     */
    private int chosenIndex = -1;

    private OnLetterChangedListener listener;

    private Paint paint = new Paint();

    private boolean touching = false;

    private TextView overlay;

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(getResources().getColor(R.color.color_f2f4f5));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division, for example 540 / 27 = 20 pixels per slot; any remainder stays as
        // unused space at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            // The size, colour and anti-aliasing are set again on every pass, because
            // paint.reset() at the end of the loop clears them.
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.color_333333));
            paint.setAntiAlias(true);
            if (i == chosenIndex) {
                paint.setColor(getResources().getColor(R.color.app_color));
                paint.setFakeBoldText(true);
            }
            // width / 2 is integer division, so the label is centred to within half a pixel.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The text baseline sits at the bottom of slot i, so with 20-pixel slots "#" is drawn
            // at y=20 and "A" at y=40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Without the reset, the bold text and highlight colour of the chosen label would
            // carry over to the labels after it.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = chosenIndex;
        final OnLetterChangedListener currentListener = listener;
        // For example, y=100 on a 540-pixel view gives 100/540*27 = 5.0, so index 5, "E". A
        // slightly negative y such as -10 gives -0.5, which the cast truncates to 0, so "#" is
        // picked; larger overshoots fall outside 0..26 and are rejected below.
        final int c = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The listener is only called when the index differs from the current one. The
                // highlight and the overlay change only while a listener is set.
                if (oldChoose != c && currentListener != null) {
                    if (c >= 0 && c < letters.length) {
                        currentListener.onLetterChanged(letters[c]);
                        chosenIndex = c;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(VISIBLE);
                            overlay.setText(letters[c]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting the finger, or a parent taking the gesture, clears the highlight and
                // hides the overlay, even if no letter was chosen.
                touching = false;
                chosenIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move repeats the DOWN logic, so sliding across the bar reports each new label
                // once, as the finger enters its slot.
                if (oldChoose != c && currentListener != null) {
                    if (c >= 0 && c < letters.length) {
                        currentListener.onLetterChanged(letters[c]);
                        chosenIndex = c;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(VISIBLE);
                            overlay.setText(letters[c]);
                        }
                    }
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving MOVE and UP after
        // DOWN.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.listener = onLetterChangedListener;
    }


    /**
     * Receives the chosen label string, such as "#" or "M".
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
