/*
 * Binds seven views of ResetPasswordActivity into its fields by id: the back label, status view,
 * phone, code and password inputs, the get-code button and the reset button. unbind sets each
 * field back to null and detaches the target. A view that is absent or of the wrong type makes
 * Utils.findRequiredViewAsType throw with the quoted field name. A second call to unbind throws
 * IllegalStateException.
 */
package cn.cyvarex.sdp.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNavLeft = Utils.findRequiredViewAsType(source, R.id.tv_nav_left, "field 'tvNavLeft'", TextView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.edtTelephone = Utils.findRequiredViewAsType(source, R.id.edt_telephone, "field 'edtTelephone'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        // The layout's view with this id must be a LoginLoadingButton or a subclass, not a plain
        // Button like btnGetCode.
        target.btnResetPassword = Utils.findRequiredViewAsType(source, R.id.btn_reset_password, "field 'btnResetPassword'", LoginLoadingButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of the first unbind, so a repeated call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the activity no longer holds any of the bound views.
        target.tvNavLeft = null;
        target.multipleStatusView = null;
        target.edtTelephone = null;
        target.edtCode = null;
        target.btnGetCode = null;
        target.edtPassword = null;
        target.btnResetPassword = null;

        this.target = null;
    }
}
