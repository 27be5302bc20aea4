/*
 * Looks up five views of WithdrawManageListActivity by id in the source view and assigns them to
 * the activity's fields when constructed, then nulls those fields on unbind. Every lookup uses
 * findRequiredViewAsType, so a missing id or a view of the wrong type fails at bind time instead
 * of leaving a null field. The header amount TextViews are not included because the activity finds
 * them in its own inflated header.
 */
package cn.cyvarex.sdp.activity.commission;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.CustomLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class WithdrawManageListActivity_ViewBinding<T extends WithdrawManageListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawManageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNavLeft = Utils.findRequiredViewAsType(source, R.id.tv_nav_left, "field 'tvNavLeft'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
    target.btnApplyWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_apply_withdraw, "field 'btnApplyWithdraw'", CustomLoadingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNavLeft = null;
    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.rcvTemp = null;
    target.btnApplyWithdraw = null;

    // Releasing target drops the binding's reference to the activity and marks the binding as
    // cleared.
    this.target = null;
  }
}
