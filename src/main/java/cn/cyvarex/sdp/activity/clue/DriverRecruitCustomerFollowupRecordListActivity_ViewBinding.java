/*
 * Connects the five view fields of the follow-up record list activity to the views with the same
 * ids under source, and disconnects them again. The constructor fills each field through
 * findRequiredViewAsType, which throws if an id is missing or its view has another type, naming
 * the field in the message. unbind nulls every field and then its own target reference, so it
 * works only once; a second call throws IllegalStateException.
 */
package cn.cyvarex.sdp.activity.clue;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitCustomerFollowupRecordListActivity_ViewBinding<T extends cn.cyvarex.sdp.activity.clue.DriverRecruitCustomerFollowupRecordListActivity> implements Unbinder {
  /**
   * Held until unbind clears it; null afterwards.
   */
  protected T target;

  @UiThread
  public DriverRecruitCustomerFollowupRecordListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is what the exception message shows when this view is missing or has
    // the wrong type.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
    target.btnFollowup = Utils.findRequiredViewAsType(source, R.id.btn_followup, "field 'btnFollowup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.titleBar = null;
    target.rcvTemp = null;
    target.btnFollowup = null;

    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
