/*
 * Connects ActDetailActivity's three view fields to the views with matching ids under a root view,
 * and disconnects them again. The constructor fills every field on the target. unbind sets each
 * field to null so the activity no longer holds the views, and it may succeed only once per
 * binding.
 */
package cn.cyvarex.sdp.activity.act;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class ActDetailActivity_ViewBinding<T extends ActDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required; the quoted field description names the field in the error if the id
    // is missing from source or has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
    target.btnCreatePoster = Utils.findRequiredViewAsType(source, R.id.btn_create_poster, "field 'btnCreatePoster'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first call, so a second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.msvTemp = null;
    target.btnCreatePoster = null;

    this.target = null;
  }
}
