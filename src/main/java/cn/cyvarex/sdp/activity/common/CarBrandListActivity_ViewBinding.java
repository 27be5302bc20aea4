/*
 * Looks up five views of CarBrandListActivity by id in the source view and assigns them to the
 * activity's fields when constructed, then nulls those fields on unbind. Every lookup uses
 * findRequiredViewAsType, so a missing id or a view of the wrong type fails at bind time. The
 * adapter and the brand lists are ordinary fields and are not touched here.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;
import cn.cyvarex.sdp.view.SideLetterBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.example.exploitlibrary.view.TitleBar;

public class CarBrandListActivity_ViewBinding<T extends CarBrandListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarBrandListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.lvCarBrand = Utils.findRequiredViewAsType(source, R.id.lv_car_brand, "field 'lvCarBrand'", StickyListHeadersListView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.msv, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a repeated call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.lvCarBrand = null;
    target.mSideLetterBar = null;
    target.tvTip = null;
    target.multipleStatusView = null;

    // Dropping target releases the binding's reference to the activity.
    this.target = null;
  }
}
