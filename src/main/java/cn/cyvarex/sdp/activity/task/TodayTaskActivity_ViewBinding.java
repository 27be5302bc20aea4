/*
 * Binds TodayTaskActivity's six view fields: the title bar, the status view, and a row plus count
 * label for each of the two revisit lists. The constructor fills them from source by id and
 * checked type. unbind clears them and the target so the activity holds no views afterward, and it
 * may run only once.
 */
package cn.cyvarex.sdp.activity.task;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class TodayTaskActivity_ViewBinding<T extends TodayTaskActivity> implements Unbinder {
	protected T target;

	@UiThread
	public TodayTaskActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the inflated layout or holds a view of a
		// different class. A layout change that drops one of these ids therefore fails at binding
		// time, not later on first use.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
		target.rlytWaitReturnBuycarCustomer = Utils.findRequiredViewAsType(source, R.id.rlyt_wait_return_buycar_customer, "field 'rlytWaitReturnBuycarCustomer'", RelativeLayout.class);
		target.tvWaitReturnBuycarCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_return_buycar_customer_count, "field 'tvWaitReturnBuycarCustomerCount'", TextView.class);
		target.rlytWaitReturnDriverRecruitCustomer = Utils.findRequiredViewAsType(source, R.id.rlyt_wait_return_driver_recruit_customer, "field 'rlytWaitReturnDriverRecruitCustomer'", RelativeLayout.class);
		target.tvWaitReturnDriverRecruitCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_return_driver_recruit_customer_count, "field 'tvWaitReturnDriverRecruitCustomerCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, since target is null after the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleBar = null;
		target.msvTemp = null;
		target.rlytWaitReturnBuycarCustomer = null;
		target.tvWaitReturnBuycarCustomerCount = null;
		target.rlytWaitReturnDriverRecruitCustomer = null;
		target.tvWaitReturnDriverRecruitCustomerCount = null;

		this.target = null;
	}
}
