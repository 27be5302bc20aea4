/*
 * Static helpers for converting dp to pixels and for showing or hiding the soft keyboard for a
 * field, a dialog or an activity's focused view.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ActivityHelper {

    /**
     * Blocks instantiation, even through reflection.
     */
    private ActivityHelper() {
        throw new AssertionError();
    }

    public static float dpToPx(Context context, float dp) {
        Resources res = context.getResources();
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 10 * 3 = 30 px.
        return (dp * ((float) res.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static void showSoftInput(Context context, EditText target) {
        // Null arguments are ignored rather than thrown.
        if (context == null || target == null) {
            return;
        }

        InputMethodManager imm = getInputMethodManager(context.getApplicationContext());
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }

    /*
     * 弹出框专用
     * */
    public static void showSoftInputInDialog(Dialog dialog, EditText target) {
        if (dialog == null || target == null) {
            return;
        }

        // For a dialog the visible soft-input state is set on its window; requesting focus
        // afterwards sends the keyboard to target.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        target.requestFocus();
    }

    public static void hideSoftInput(Context context, View target) {
        if (context == null || target == null) {
            return;
        }

        InputMethodManager imm = getInputMethodManager(context.getApplicationContext());
        // Hiding uses the window token of target, so any view in the same window would do.
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        // With no focused view there is no window token to use, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideSoftInput(activity, view);
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getApplicationContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
    }
}
