/*
 * Binds the views of MyFragment and releases them. The constructor looks up each id in the source
 * view and writes the typed view into the fragment's package-visible field. unbind nulls those
 * fields and its own target, and that cleared target is how a second unbind is detected.
 */
package cn.cyvarex.sdp.fragment;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.LeftRightView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. It doubles as the marker that bindings are still
     * live.
     */
    protected T target;

    @UiThread
    public MyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted field description is used in that error message.
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.lrvCommissionManage = Utils.findRequiredViewAsType(source, R.id.lrv_commission_manage, "field 'lrvCommissionManage'", LeftRightView.class);
        target.lrvMyBusinessCard = Utils.findRequiredViewAsType(source, R.id.lrv_my_businesscard, "field 'lrvMyBusinessCard'", LeftRightView.class);
        target.lrvCoupon = Utils.findRequiredViewAsType(source, R.id.lrv_coupon, "field 'lrvCoupon'", LeftRightView.class);
        target.lrvLicense = Utils.findRequiredViewAsType(source, R.id.lrv_license, "field 'lrvLicense'", LeftRightView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice ends here with an IllegalStateException instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        

        target.ivSetting = null;
        target.ivUserAvatar = null;
        target.tvUserName = null;
        target.tvCompanyName = null;
        target.lrvCommissionManage = null;
        target.lrvMyBusinessCard = null;
        target.lrvCoupon = null;
        target.lrvLicense = null;

        // Cleared last so a failure during the field resets would leave the guard above still
        // passable.
        this.target = null;
    }
}
