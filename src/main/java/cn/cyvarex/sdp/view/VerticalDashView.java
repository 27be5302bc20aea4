/*
 * Draws one light-grey dashed vertical line down the horizontal centre of the view. The stroke,
 * dash and gap sizes are set in dp once at construction, and the bounds are refreshed on each
 * layout pass.
 */
package cn.cyvarex.sdp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class VerticalDashView extends View {

    private Paint paint;
    private Rect bounds;

    public VerticalDashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void initPaint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces a software layer so the dash path effect is drawn by the software renderer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // paint
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 1dp stroke with 3dp dashes and 3dp gaps; at density 2 these become 2px, 6px and 6px.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        float dashLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        paint = new Paint();
        paint.setColor(0xffECECEC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setPathEffect(new DashPathEffect(new float[]{dashLine, space}, 0));

        bounds = new Rect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores parent-relative coordinates, but onDraw only uses differences between them, so
        // the offsets cancel out.
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX = 0, startY = 0, stopX = 0, stopY = 0;
        /* 竖向 */
        startX = (bounds.right - bounds.left) / 2.0f;
        startY = 0;
        stopX = startX;
        stopY = startY + bounds.bottom - bounds.top;

        canvas.drawLine(startX, startY, stopX, stopY, paint);


    }
}
