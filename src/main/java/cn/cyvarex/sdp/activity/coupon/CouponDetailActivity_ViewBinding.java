/*
 * Finds the eleven views of the coupon detail screen in a root view and stores each in the
 * matching field of a CouponDetailActivity. unbind clears all of them and the stored target.
 * Because the target is nulled, a second unbind fails with IllegalStateException instead of
 * touching released views.
 */
package cn.cyvarex.sdp.activity.coupon;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CouponDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not an instance of the
    // given class, and the quoted string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tvValidityPeriod'", TextView.class);
    target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
    target.tvCouponName1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name1, "field 'tvCouponName1'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.tvValidityPeriod1 = Utils.findRequiredViewAsType(source, R.id.tv_validity_period1, "field 'tvValidityPeriod1'", TextView.class);
    target.tvCouponAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount1, "field 'tvCouponAmount1'", TextView.class);
    target.tvUsageRule = Utils.findRequiredViewAsType(source, R.id.tv_usage_rule, "field 'tvUsageRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here, so the activity holds no view
    // references after unbind. A field added to one list must be added to the other.
    target.titleBar = null;
    target.msvTemp = null;
    target.tvCouponAmount = null;
    target.tvCouponName = null;
    target.tvValidityPeriod = null;
    target.tvCouponStatus = null;
    target.tvCouponName1 = null;
    target.tvCouponType = null;
    target.tvValidityPeriod1 = null;
    target.tvCouponAmount1 = null;
    target.tvUsageRule = null;

    this.target = null;
  }
}
