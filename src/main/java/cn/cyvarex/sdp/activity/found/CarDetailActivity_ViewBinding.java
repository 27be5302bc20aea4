/*
 * Connects CarDetailActivity's view fields to the views of its layout and later clears them. The
 * constructor looks up each field by id under the given source view, checked against the expected
 * type, and keeps the target so unbind can null every field and then drop its own reference.
 * unbind works once per binding; a second call throws IllegalStateException.
 */
package cn.cyvarex.sdp.activity.found;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.ImageCycleView;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

/**
 * T lets the same binding serve subclasses of CarDetailActivity, whose inherited fields get the
 * same assignments.
 */
public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is what unbind's guard tests.
   */
  protected T target;

  /**
   * Every lookup uses findRequiredViewAsType, so a missing id or a view of the wrong class fails
   * here with a message naming the field instead of leaving a null field to fail later.
   */
  @UiThread
  public CarDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.btnKnowMore = Utils.findRequiredViewAsType(source, R.id.btn_know_more, "field 'btnKnowMore'", Button.class);
    target.rlytTopTip = Utils.findRequiredViewAsType(source, R.id.rlyt_top_tip, "field 'rlytTopTip'", RelativeLayout.class);
    target.imageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'imageCycleView'", ImageCycleView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_guide_price, "field 'tvGuidePrice'", TextView.class);
    target.ivRentPurchase = Utils.findRequiredViewAsType(source, R.id.iv_rent_purchase, "field 'ivRentPurchase'", ImageView.class);
    target.tvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'tvCarPrice'", TextView.class);
    target.tvDownpaymentRatio = Utils.findRequiredViewAsType(source, R.id.tv_downpayment_ratio, "field 'tvDownpaymentRatio'", TextView.class);
    target.llytBaseParam = Utils.findRequiredViewAsType(source, R.id.llyt_base_param, "field 'llytBaseParam'", LinearLayout.class);
    target.btnAddPersonalRecommendation = Utils.findRequiredViewAsType(source, R.id.btn_add_personal_recommendation, "field 'btnAddPersonalRecommendation'", Button.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btn_transfer, "field 'btnTransfer'", Button.class);
    target.btnGeneratePoster = Utils.findRequiredViewAsType(source, R.id.btn_generate_poster, "field 'btnGeneratePoster'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.msvTemp = null;
    target.btnKnowMore = null;
    target.rlytTopTip = null;
    target.imageCycleView = null;
    target.tvPicCount = null;
    target.tvCarName = null;
    target.tvGuidePrice = null;
    target.ivRentPurchase = null;
    target.tvCarPrice = null;
    target.tvDownpaymentRatio = null;
    target.llytBaseParam = null;
    target.btnAddPersonalRecommendation = null;
    target.btnTransfer = null;
    target.btnGeneratePoster = null;

    // Clearing target last is what makes a repeated unbind reach the guard above.
    this.target = null;
  }
}
