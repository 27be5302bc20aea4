/*
 * Finds twelve views by id in the given root view and stores them in the target detail activity's
 * fields; unbind nulls every one of them and then the target reference. The constructor must
 * finish before the activity reads these fields, and each binding can be unbound only once.
 */
package cn.cyvarex.sdp.activity.clue;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitClueDetailActivity_ViewBinding<T extends DriverRecruitClueDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DriverRecruitClueDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Any id absent from the layout, or bound to a view of another class, makes the lookup throw
    // with the quoted field text in its message, so the layout and these fields must change
    // together.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'ivCustomerAvatar'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvClueStatus = Utils.findRequiredViewAsType(source, R.id.tv_clue_status, "field 'tvClueStatus'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvIntention = Utils.findRequiredViewAsType(source, R.id.tv_intention, "field 'tvIntention'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvIntention1 = Utils.findRequiredViewAsType(source, R.id.tv_intention1, "field 'tvIntention1'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMonthlyPay = Utils.findRequiredViewAsType(source, R.id.tv_monthly_pay, "field 'tvMonthlyPay'", TextView.class);
    target.btnFollowup = Utils.findRequiredViewAsType(source, R.id.btn_followup, "field 'btnFollowup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.titleBar = null;
    target.ivCustomerAvatar = null;
    target.tvCustomerName = null;
    target.tvClueStatus = null;
    target.tvCustomerPhone = null;
    target.tvIntention = null;
    target.tvTime = null;
    target.tvIntention1 = null;
    target.tvAddress = null;
    target.tvMonthlyPay = null;
    target.btnFollowup = null;

    // Clearing target last lets the check above catch a second call, and stops this binding from
    // holding on to the activity.
    this.target = null;
  }
}
