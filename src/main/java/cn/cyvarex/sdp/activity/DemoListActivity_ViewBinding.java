/*
 * Connects a DemoListActivity to its layout. The constructor looks up four views by id in the
 * source view and stores them in the activity's fields, and unbind clears those same fields. The
 * binding holds the target until unbind runs, so unbind must come after the constructor and run
 * only once; a second call finds the target null and throws.
 */
package cn.cyvarex.sdp.activity;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class DemoListActivity_ViewBinding<T extends DemoListActivity> implements Unbinder
{
	/**
	 * Null once unbind has run, which is what makes a repeated unbind fail.
	 */
	protected T target;
	
	@UiThread
	public DemoListActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
		target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.multipleStatusView = null;
		target.srlTemplate = null;
		target.titleBar = null;
		target.rcvTemp = null;
		
		this.target = null;
	}
}
