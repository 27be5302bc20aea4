/*
 * Binding for ModifyPasswordActivity: the constructor looks up each of the six view ids in the
 * given root view and assigns it, cast to the declared type, into the matching activity field.
 * Utils.findRequiredViewAsType throws if an id is absent or has another view type, so the layout
 * must contain every one. unbind clears each field and the held activity.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNavLeft = Utils.findRequiredViewAsType(source, R.id.tv_nav_left, "field 'tvNavLeft'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordVerify = Utils.findRequiredViewAsType(source, R.id.et_new_password_verify, "field 'etNewPasswordVerify'", EditText.class);
    target.btnModifyPassword = Utils.findRequiredViewAsType(source, R.id.btn_modify_password, "field 'btnModifyPassword'", LoginLoadingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNavLeft = null;
    target.multipleStatusView = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordVerify = null;
    target.btnModifyPassword = null;

    // After this the binding no longer holds the activity.
    this.target = null;
  }
}
