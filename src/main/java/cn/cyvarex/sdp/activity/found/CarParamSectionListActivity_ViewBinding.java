/*
 * Binds the three view fields of CarParamSectionListActivity by id and expected type under the
 * source view. unbind nulls them and then its own target, so a second call throws
 * IllegalStateException.
 */
package cn.cyvarex.sdp.activity.found;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class CarParamSectionListActivity_ViewBinding<T extends CarParamSectionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarParamSectionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, naming the field, rather than leaving
    // it null.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multipleStatusView = null;
    target.titleBar = null;
    target.rcvTemp = null;

    // Clearing target last makes a repeated unbind reach the guard above.
    this.target = null;
  }
}
