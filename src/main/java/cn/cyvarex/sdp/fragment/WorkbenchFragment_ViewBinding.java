/*
 * Looks up the ten workbench views in the inflated layout and stores each one in the matching
 * field of the target fragment. On unbind it nulls every one of those fields and drops the target.
 * The fragment's listeners and network callbacks read these fields, so they rely on the binding
 * having run first.
 */
package cn.cyvarex.sdp.fragment;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class WorkbenchFragment_ViewBinding<T extends WorkbenchFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WorkbenchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of the wrong class throws at once, so
        // the layout must contain all ten ids.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.llytNewClue = Utils.findRequiredViewAsType(source, R.id.llyt_new_clue, "field 'llytNewClue'", LinearLayout.class);
        target.tvNewClueCount = Utils.findRequiredViewAsType(source, R.id.tv_new_clue_count, "field 'tvNewClueCount'", TextView.class);
        target.llytTodayTask = Utils.findRequiredViewAsType(source, R.id.llyt_today_task, "field 'llytTodayTask'", LinearLayout.class);
        target.tvTodayTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_today_task_count, "field 'tvTodayTaskCount'", TextView.class);
        target.tvCustomerManage = Utils.findRequiredViewAsType(source, R.id.tv_customer_manage, "field 'tvCustomerManage'", TextView.class);
        target.tvBroker = Utils.findRequiredViewAsType(source, R.id.tv_broker, "field 'tvBroker'", TextView.class);
        target.tvDataReport = Utils.findRequiredViewAsType(source, R.id.tv_data_report, "field 'tvDataReport'", TextView.class);
        target.llytBusinessTraining = Utils.findRequiredViewAsType(source, R.id.llyt_business_training, "field 'llytBusinessTraining'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is read into a local and checked, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.multipleStatusView = null;
        target.llytNewClue = null;
        target.tvNewClueCount = null;
        target.llytTodayTask = null;
        target.tvTodayTaskCount = null;
        target.tvCustomerManage = null;
        target.tvBroker = null;
        target.tvDataReport = null;
        target.llytBusinessTraining = null;

        // The target is dropped last, and that is what makes any later unbind fail the null check
        // above.
        this.target = null;
    }
}
