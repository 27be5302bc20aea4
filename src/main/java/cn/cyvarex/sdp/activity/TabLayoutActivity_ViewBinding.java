/*
 * Connects a TabLayoutActivity to its layout. The constructor finds the title bar, tab layout and
 * view pager by id and stores them in the activity, and unbind nulls them along with the stored
 * target.
 */
package cn.cyvarex.sdp.activity;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;

import com.example.exploitlibrary.view.TitleBar;

public class TabLayoutActivity_ViewBinding<T extends TabLayoutActivity> implements Unbinder
{
	protected T target;
	
	@UiThread
	public TabLayoutActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// A null target means unbind already ran, so a repeated call throws rather than clearing
		// an already cleared activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.titleBar = null;
		target.tabLayout = null;
		target.viewPager = null;
		
		this.target = null;
	}
}
