/*
 * Connects a DemoSectionListActivity to its layout. The constructor finds three views by id in the
 * source view and writes them into the activity's package-visible fields, and unbind sets those
 * fields and its own target back to null.
 */
package cn.cyvarex.sdp.activity;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class DemoSectionListActivity_ViewBinding<T extends DemoSectionListActivity> implements Unbinder
{
	protected T target;
	
	@UiThread
	public DemoSectionListActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		// Each lookup is required, so a missing id or a view of another type makes ButterKnife
		// throw, naming the quoted field.
		target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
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
		target.titleBar = null;
		target.rcvTemp = null;
		
		this.target = null;
	}
}
