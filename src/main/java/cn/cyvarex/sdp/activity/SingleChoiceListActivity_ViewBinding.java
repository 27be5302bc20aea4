/*
 * Connects a SingleChoiceListActivity to its layout. The constructor looks up the status view,
 * swipe refresh layout, title bar, RecyclerView and button by id and assigns each to the matching
 * activity field, and unbind clears the same five fields. Unbinding twice throws, because the
 * target is already null.
 */
package cn.cyvarex.sdp.activity;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class SingleChoiceListActivity_ViewBinding<T extends SingleChoiceListActivity> implements Unbinder
{
	protected T target;
	
	@UiThread
	public SingleChoiceListActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		// Each view is required: ButterKnife throws if the id is absent or the view is not of the
		// given class, and uses the quoted field name in the message.
		target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
		target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
		target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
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
		target.btn = null;
		
		this.target = null;
	}
}
