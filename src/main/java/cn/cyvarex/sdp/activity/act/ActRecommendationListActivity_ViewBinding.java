/*
 * Binds ActRecommendationListActivity's status view, refresh layout, title bar and list to the
 * views with matching ids under a root view, and clears those four fields on unbind. Every lookup
 * is required, so a layout without one of these ids fails while the binding is built rather than
 * later with a null field.
 */
package cn.cyvarex.sdp.activity.act;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class ActRecommendationListActivity_ViewBinding<T extends ActRecommendationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActRecommendationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The field rcvTemp maps to the id rv_temp; the names differ, so renaming the id in the layout
    // must be matched here.
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is cleared at the end of the first call, so any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.titleBar = null;
    target.rcvTemp = null;

    this.target = null;
  }
}
