/*
 * Draws its image clipped to a rectangle whose corners are rounded by 12 px. onLayout stores the
 * current size. onDraw builds the outline from that size on every draw, with a quadratic curve for
 * each corner, and then lets the image view draw inside it.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {

    float viewWidth;
    float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so
        // those versions draw in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 12;
        // Views no larger than the radius skip the clip and draw square corners.
        if (viewWidth > r && viewHeight > r) {
            Path clipPath = new Path();
            clipPath.moveTo(r, 0);
            clipPath.lineTo(viewWidth - r, 0);
            clipPath.quadTo(viewWidth, 0, viewWidth, r);// 右上角圆弧
            clipPath.lineTo(viewWidth, viewHeight - r);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - r, viewHeight);// 右下角圆弧
            clipPath.lineTo(r, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - r);// 左下角圆弧
            clipPath.lineTo(0, r);
            clipPath.quadTo(0, 0, r, 0);// 左上角圆弧
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

}
