/*
 * Binding for LoginActivity: the constructor looks up each of the nine view ids in the given root
 * view and assigns it, cast to the declared type, into the matching activity field.
 * Utils.findRequiredViewAsType throws if an id is missing or has another view type, so the layout
 * must contain all of them. unbind clears every field and the held activity.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.edt_telephone, "field 'etTelephone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'etPassword'", EditText.class);
    target.lbLogin = Utils.findRequiredViewAsType(source, R.id.lb_login, "field 'lbLogin'", LoginLoadingButton.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.btnForgetPassowrd = Utils.findRequiredViewAsType(source, R.id.btn_forget_password, "field 'btnForgetPassowrd'", Button.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etTelephone = null;
    target.etPassword = null;
    target.lbLogin = null;
    target.btnRegister = null;
    target.btnForgetPassowrd = null;
    target.llLogin = null;
    target.scrollView = null;
    target.multipleStatusView = null;
    target.tvErrorTip = null;

    // Dropping the reference means the binding no longer holds the activity after unbind.
    this.target = null;
  }
}
