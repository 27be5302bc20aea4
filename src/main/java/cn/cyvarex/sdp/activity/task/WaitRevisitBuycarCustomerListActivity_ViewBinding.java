/*
 * Binds WaitRevisitBuycarCustomerListActivity's title bar, search view, tab strip and pager to
 * views under source, and clears them on unbind. Each lookup is independent, so their order does
 * not matter.
 */
package cn.cyvarex.sdp.activity.task;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.SearchView;

import com.example.exploitlibrary.view.TitleBar;

public class WaitRevisitBuycarCustomerListActivity_ViewBinding<T extends WaitRevisitBuycarCustomerListActivity> implements Unbinder {
	protected T target;

	@UiThread
	public WaitRevisitBuycarCustomerListActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if an id is missing or holds a view of another type, so the layout and these
		// fields must stay in step.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// After the first unbind target is null, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleBar = null;
		target.tabLayout = null;
		target.searchView = null;
		target.viewPager = null;

		this.target = null;
	}
}
