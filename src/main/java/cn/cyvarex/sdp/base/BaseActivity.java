/*
 * Base activity that records the most recently resumed instance in a static field, reports page
 * start, end, resume and pause to ActivityTracker, and lets subclasses test whether an activity is
 * gone before touching its views, as MessageListActivity does in its network callbacks.
 */
package cn.cyvarex.sdp.base;

import android.app.Activity;
import android.os.Build;

import com.example.exploitlibrary.base.AbstractActivity;

import tracker.ActivityTracker;

/**
 * 描述 基类activity
 */
public abstract class BaseActivity extends AbstractActivity {
    // 存放当前活着的Activity
    private static Activity topActivity = null;

    /**
     * 静态方法，供外部获取当前的Activity
     *
     * @return 活着的Activity
     */
    public static Activity getTopActivity() {
        // The field is not cleared in onPause, so a finishing activity is filtered out here
        // instead.
        if (topActivity == null || topActivity.isFinishing()) {
            return null;
        } else {
            return topActivity;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
