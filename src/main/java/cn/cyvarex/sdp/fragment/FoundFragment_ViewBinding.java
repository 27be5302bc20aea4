/*
 * Looks up the discovery screen's eleven views in the inflated layout and stores them in the
 * fragment's fields; unbind clears all eleven so the fragment no longer holds the destroyed views.
 * The constructor must run before the fragment touches any of these fields, and unbind can succeed
 * only once per binding.
 */
package cn.cyvarex.sdp.fragment;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.GroupView;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class FoundFragment_ViewBinding<T extends FoundFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FoundFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or names a view of another type; the
    // quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.llytCoupon = Utils.findRequiredViewAsType(source, R.id.llyt_coupon, "field 'llytCoupon'", LinearLayout.class);
    target.gvFineCar = Utils.findRequiredViewAsType(source, R.id.gv_fine_car, "field 'gvFineCar'", GroupView.class);
    target.llytFineCar = Utils.findRequiredViewAsType(source, R.id.llyt_fine_car, "field 'llytFineCar'", LinearLayout.class);
    target.gvDriverRecruit = Utils.findRequiredViewAsType(source, R.id.gv_driver_recruit, "field 'gvDriverRecruit'", GroupView.class);
    target.llytDriverRecruit = Utils.findRequiredViewAsType(source, R.id.llyt_driver_recruit, "field 'llytDriverRecruit'", LinearLayout.class);
    target.gvActRecommendation = Utils.findRequiredViewAsType(source, R.id.gv_act_recomendation, "field 'gvActRecommendation'", GroupView.class);
    target.llytActRecommendation = Utils.findRequiredViewAsType(source, R.id.llyt_act_recommendation, "field 'llytActRecommendation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the fragment's scroll listener sees srlTemplate as null, which its null
    // check handles.
    target.titleBar = null;
    target.multipleStatusView = null;
    target.srlTemplate = null;
    target.scrollView = null;
    target.llytCoupon = null;
    target.gvFineCar = null;
    target.llytFineCar = null;
    target.gvDriverRecruit = null;
    target.llytDriverRecruit = null;
    target.gvActRecommendation = null;
    target.llytActRecommendation = null;
  }
}
