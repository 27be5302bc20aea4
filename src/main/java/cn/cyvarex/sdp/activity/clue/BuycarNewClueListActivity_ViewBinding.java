/*
 * Finds four views by id in the given root and assigns them to the target activity's fields;
 * unbind sets them back to null and releases the activity. The constructor has to run before those
 * fields are used.
 */
package cn.cyvarex.sdp.activity.clue;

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

public class BuycarNewClueListActivity_ViewBinding<T extends BuycarNewClueListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuycarNewClueListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field text
    // in its message.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.titleBar = null;
    target.rcvTemp = null;

    this.target = null;
  }
}
