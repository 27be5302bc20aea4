/*
 * Fills the title bar, status view, refresh layout and list fields of a
 * DriverRecruitRecommendationListActivity from its layout, and clears them on unbind. Each lookup
 * throws if its id is missing or points to a view of another type. A second unbind throws because
 * target is already null.
 */
package cn.cyvarex.sdp.activity.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitRecommendationListActivity_ViewBinding<T extends DriverRecruitRecommendationListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DriverRecruitRecommendationListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
        target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.multipleStatusView = null;
        target.srlTemplate = null;
        target.rcvTemp = null;

        // Releasing the activity last makes the check above reject any further unbind.
        this.target = null;
    }
}
