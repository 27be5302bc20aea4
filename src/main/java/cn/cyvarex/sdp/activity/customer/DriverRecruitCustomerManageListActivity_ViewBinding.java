/*
 * Connects DriverRecruitCustomerManageListActivity's five annotated view fields to views found by
 * id under a root view, and releases them on unbind. The constructor looks up each field's view as
 * a required view of the expected type. unbind sets those fields to null and can run only once per
 * binding.
 */
package cn.cyvarex.sdp.activity.customer;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.SearchView;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitCustomerManageListActivity_ViewBinding<T extends DriverRecruitCustomerManageListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DriverRecruitCustomerManageListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleBar = null;
        target.tabLayout = null;
        target.searchView = null;
        target.viewPager = null;
        target.btnAdd = null;

        // Dropping the reference makes this binding single-use and lets the activity be collected.
        this.target = null;
    }
}
