package cn.cyvarex.sdp.view.adTextView;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸单位与px转换工具类
 */
public class DimensionUtil {
    /**
     * dpi转px
     * @param context
     * @param dpi 传入的dpi大小
     * @return 返回对应的px大小
     */
    public static int dpToPx(Context context, int dpi) {
        // Scales by the display density. For example, 10 dp at density 2.0 gives 20 px. The
        // fraction is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpi, context.getResources().getDisplayMetrics());
    }

    /**
     * px转px
     * @param context
     * @param px 传入的px大小
     * @return 返回对应的px大小
     */
    public static int pxToPx(Context context, int px) {
        // COMPLEX_UNIT_PX applies no scaling, so this returns px unchanged.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                px, context.getResources().getDisplayMetrics());
    }

    /**
     * spi转px
     * @param context
     * @param sp 传入的sp大小
     * @return 返回对应的px大小
     */
    public static int spToPx(Context context, int sp) {
        // Scales by the scaled density, which follows the user's font size setting. For example,
        // 14 sp at 3.0 gives 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Gives the same result as pxToPx.
     */
    public static int pxToPxCompat(Context context, int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                px, context.getResources().getDisplayMetrics());
    }
}
