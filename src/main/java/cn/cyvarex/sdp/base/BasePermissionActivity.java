/*
 * Base class for activities built on PermissionAbstractActivity with the same behaviour as
 * BaseActivity: it remembers the last resumed instance in its own static field, reports page
 * start, end, resume and pause to ActivityTracker, and lets subclasses check whether an activity
 * is finishing or destroyed.
 */
package cn.cyvarex.sdp.base;

import android.app.Activity;
import android.os.Build;

import com.example.exploitlibrary.base.PermissionAbstractActivity;

import tracker.ActivityTracker;

/**
 * 描述 基类activity,带 permission
 */
public abstract class BasePermissionActivity extends PermissionAbstractActivity {
    // 存放当前活着的Activity
    private static Activity topActivity = null;

    /**
     * 静态方法，供外部获取当前的Activity
     *
     * @return 活着的Activity
     */
    public static Activity getTopActivity() {
        // Keeps its own topActivity, separate from BaseActivity's, so each base class reports
        // only its own subclasses.
        if (topActivity == null || topActivity.isFinishing()) {
            return null;
        } else {
            return topActivity;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and left in place on pause, so getTopActivity relies on isFinishing
        // to drop a closing activity.
        topActivity = this;
        ActivityTracker.onPageStart(this.getClass().getName());
        ActivityTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPageEnd(this.getClass().getName());
        ActivityTracker.onPause(this);
    }

    /**
     * 检测activity是否已经销毁
     */
    protected boolean isActivityDestroyed(Activity act) {
        // Below API 17 isDestroyed is skipped, so only a null or finishing activity counts as
        // destroyed.
        if (act == null || act.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }
}
