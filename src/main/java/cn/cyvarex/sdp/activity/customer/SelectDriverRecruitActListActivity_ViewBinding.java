/*
 * Connects SelectDriverRecruitActListActivity's three annotated view fields to required,
 * type-checked views found by id under a root view. unbind sets the same fields to null and then
 * drops the activity reference, so each binding can be released only once.
 */
package cn.cyvarex.sdp.activity.customer;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class SelectDriverRecruitActListActivity_ViewBinding<T extends SelectDriverRecruitActListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectDriverRecruitActListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.llytActList = Utils.findRequiredViewAsType(source, R.id.llyt_act_list, "field 'llytActList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.multipleStatusView = null;
        target.titleBar = null;
        target.llytActList = null;

        this.target = null;
    }
}
