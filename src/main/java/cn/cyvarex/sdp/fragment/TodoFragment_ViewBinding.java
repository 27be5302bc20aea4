package cn.cyvarex.sdp.fragment;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class TodoFragment_ViewBinding<T extends TodoFragment> implements Unbinder {
    /**
     * Becomes null after unbind, and that null is how a second unbind call is detected.
     */
    protected T target;

    @UiThread
    public TodoFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type. The quoted field name is used in that error message.
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rlytWithdrawNotice = Utils.findRequiredViewAsType(source, R.id.rlyt_withdraw_notice, "field 'rlytWithdrawNotice'", RelativeLayout.class);
        target.tvWithdrawNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_notice_tip, "field 'tvWithdrawNoticeTip'", TextView.class);
        target.rlytCustomerStatusNotice = Utils.findRequiredViewAsType(source, R.id.rlyt_customer_status_notice, "field 'rlytCustomerStatusNotice'", RelativeLayout.class);
        target.tvCustomerStatusNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_customer_status_notice_tip, "field 'tvCustomerStatusNoticeTip'", TextView.class);
        target.rlytNewClueNotice = Utils.findRequiredViewAsType(source, R.id.rlyt_new_clue_notice, "field 'rlytNewClueNotice'", RelativeLayout.class);
        target.tvNewClueNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_new_clue_notice_tip, "field 'tvNewClueNoticeTip'", TextView.class);
        target.rlytAuditNotice = Utils.findRequiredViewAsType(source, R.id.rlyt_audit_notice, "field 'rlytAuditNotice'", RelativeLayout.class);
        target.tvAuditNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_audit_notice_tip, "field 'tvAuditNoticeTip'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.multipleStatusView = null;
        target.titleBar = null;
        target.rlytWithdrawNotice = null;
        target.tvWithdrawNoticeTip = null;
        target.rlytCustomerStatusNotice = null;
        target.tvCustomerStatusNoticeTip = null;
        target.rlytNewClueNotice = null;
        target.tvNewClueNoticeTip = null;
        target.rlytAuditNotice = null;
        target.tvAuditNoticeTip = null;
        target.btn = null;

        this.target = null;
    }
}
