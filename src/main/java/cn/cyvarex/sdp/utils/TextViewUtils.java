package cn.cyvarex.sdp.utils;

import android.widget.TextView;

/**
 * TextView helpers.
 */
public class TextViewUtils {

    /** Sets the text; a null text shows as empty. */
    public static void setText(TextView textView, String text) {
        // A null view is ignored without error.
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }
}
