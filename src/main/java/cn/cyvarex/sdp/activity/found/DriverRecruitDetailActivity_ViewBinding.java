/*
 * Binds the detail screen's views to its fields by id and clears them again on unbind. The
 * constructor looks up every view in the given source view and casts it to its field's type;
 * unbind nulls each one. After one unbind the binding can't be used again.
 */
package cn.cyvarex.sdp.activity.found;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class DriverRecruitDetailActivity_ViewBinding<T extends DriverRecruitDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, and that null marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public DriverRecruitDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or of another type; the quoted field name is used in
    // that failure's message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.tvRecruitTitle = Utils.findRequiredViewAsType(source, R.id.tv_recruit_title, "field 'tvRecruitTitle'", TextView.class);
    target.tvRecruitAddress = Utils.findRequiredViewAsType(source, R.id.tv_recruit_address, "field 'tvRecruitAddress'", TextView.class);
    target.tvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tvValidityPeriod'", TextView.class);
    target.tvMonthlyPay = Utils.findRequiredViewAsType(source, R.id.tv_monthly_pay, "field 'tvMonthlyPay'", TextView.class);
    target.tvRecruitDescr = Utils.findRequiredViewAsType(source, R.id.tv_recruit_descr, "field 'tvRecruitDescr'", TextView.class);
    target.btnAddPersonalRecommendation = Utils.findRequiredViewAsType(source, R.id.btn_add_personal_recommendation, "field 'btnAddPersonalRecommendation'", Button.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
    target.btnGeneratePoster = Utils.findRequiredViewAsType(source, R.id.btn_generate_poster, "field 'btnGeneratePoster'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases every view reference the constructor set, so the activity no longer points at its
    // view tree.
    target.titleBar = null;
    target.msvTemp = null;
    target.tvRecruitTitle = null;
    target.tvRecruitAddress = null;
    target.tvValidityPeriod = null;
    target.tvMonthlyPay = null;
    target.tvRecruitDescr = null;
    target.btnAddPersonalRecommendation = null;
    target.btnTransfer = null;
    target.btnGeneratePoster = null;

    this.target = null;
  }
}
