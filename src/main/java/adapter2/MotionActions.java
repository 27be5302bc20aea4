/*
 * Turns a MotionEvent action code into the name of its constant, for log output; only down, up,
 * move, cancel and outside get a name.
 */
package adapter2;

import android.view.MotionEvent;

public class MotionActions {

    public static String getActionName(int action) {
        // Any other code, such as 5, keeps this fallback with the number appended, so the result
        // is never null.
        String actionName = "Unknow:id=" + action;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionName = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                actionName = "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                actionName = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                actionName = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                actionName = "ACTION_OUTSIDE";
                break;
        }
        return actionName;
    }
}
