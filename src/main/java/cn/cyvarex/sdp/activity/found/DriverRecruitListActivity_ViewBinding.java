/*
 * Binds the list screen's title bar, tab layout and view pager by id and clears them on unbind.
 * Unbinding a second time throws, because the target is already null.
 */
package cn.cyvarex.sdp.activity.found;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitListActivity_ViewBinding<T extends DriverRecruitListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DriverRecruitListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
