/*
 * Binds and releases the view fields of RegisterActivity. The constructor looks up each of the ten
 * layout views by ID in the source view and assigns it to its field. unbind sets all of them back
 * to null and drops the target, so a second unbind throws IllegalStateException.
 */
package cn.cyvarex.sdp.activity.common;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // These are optional lookups: an ID missing from the layout leaves the field null instead
        // of failing. The quoted string only names the field in a type-mismatch error.
        target.tvNavLeft = Utils.findOptionalViewAsType(source, R.id.tv_nav_left, "field 'tvNavLeft'", TextView.class);
        target.multipleStatusView = Utils.findOptionalViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.edtTelephone = Utils.findOptionalViewAsType(source, R.id.edt_telephone, "field 'edtTelephone'", EditText.class);
        target.edtCode = Utils.findOptionalViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        target.btnGetCode = Utils.findOptionalViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        target.edtUserName = Utils.findOptionalViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
        target.edtPassword = Utils.findOptionalViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.edtInviteCode = Utils.findOptionalViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", EditText.class);
        target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", LoginLoadingButton.class);
        target.scrollView = Utils.findOptionalViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNavLeft = null;
        target.multipleStatusView = null;
        target.edtTelephone = null;
        target.edtCode = null;
        target.btnGetCode = null;
        target.edtUserName = null;
        target.edtPassword = null;
        target.edtInviteCode = null;
        target.btnSubmit = null;
        target.scrollView = null;

        // Clearing target marks the binding as released, which makes the null check above reject a
        // repeated call.
        this.target = null;
    }
}
