/*
 * Connects the four view fields of the driver recruit new clue list to the views with the same ids
 * under source, and disconnects them again. Each lookup uses findRequiredViewAsType, which throws
 * when an id is missing or its view has a different type. unbind nulls each field and then its own
 * target, so calling it a second time throws IllegalStateException.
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

public class DriverRecruitNewClueListActivity_ViewBinding<T extends cn.cyvarex.sdp.activity.clue.DriverRecruitNewClueListActivity> implements Unbinder {
  /**
   * Kept until unbind and null after it.
   */
  protected T target;

  @UiThread
  public DriverRecruitNewClueListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception if this view is missing or mistyped.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.titleBar = null;
    target.rcvTemp = null;

    // Releases the activity so this binding no longer holds it.
    this.target = null;
  }
}
