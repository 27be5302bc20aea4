package cn.cyvarex.sdp.view.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the centre and zooms it: pinch to scale, double tap to switch
 * between fitted and double size, drag to move a zoomed image. A single tap is a click.
 */
public class PhotoView extends ImageView {
    /**
     * Maximum zoom as a multiple of the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    /** Zoom applied on top of the fitted image; scale 1 is the fitted size. */
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the scale stays between 1 and MAX_SCALE. At scale 2.5 the
                // factor may range from 0.4 to 1.2.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to fitted; a fitted one goes to twice its size, about
                // the centre.
                setScale(getScale() > 1f ? 1f : 2f, true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout passes, so a double tap never counts
                // as a click.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are old position minus new, hence the negation. apply then
                // pulls the image back so no edge gap opens; at fitted size it re-centres, so a
                // drag has no lasting effect.
                zoom.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    public float getScale() {
        // Only uniform scales and translations go into zoom, so MSCALE_X is the whole scale.
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Scales the image about the view's centre to the given multiple of its fitted size.
     */
    public void setScale(float scale, boolean animate) {
        if (!animate) {
            zoomTo(scale);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                zoomTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void zoomTo(float scale) {
        // Relative to the current scale: going from 1.5 to 2 multiplies by about 1.33.
        float factor = scale / getScale();
        zoom.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can share one gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the drag moves the image, so the parent pager must not take it.
        if (getParent() != null) {
            // At fitted size the parent may take the swipe, for example to page in a pager.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Always true, so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may call this before the fields are set.
        if (zoom != null) {
            zoom.reset();
            apply();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A new image starts fitted.
        zoom.reset();
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is redone for the new size.
        apply();
    }

    /**
     * Fits the image to the view, applies the zoom, then moves it so that it stays centred when
     * smaller than the view and leaves no gap at an edge when larger.
     */
    private void apply() {
        Drawable d = getDrawable();
        // With no sized drawable or no laid-out view there is nothing to fit; zoom is left as it
        // is.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        // Fits the whole image inside the view, keeping its aspect ratio, centred.
        matrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        matrix.mapRect(rect);
        float dx = offset(rect.left, rect.right, getWidth());
        float dy = offset(rect.top, rect.bottom, getHeight());
        // The correction goes into zoom as well, so the next gesture starts from the corrected
        // position.
        zoom.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // Centres a span that fits. In a size of 100, the span 10..70 moves by 10 to 20..80.
            return (size - end - start) / 2;
        }
        // A larger span is moved only to close a gap at its start or end edge.
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
