/*
 * Connects a MultiChoiceListActivity to its layout. The constructor finds the button, title bar
 * and RecyclerView by id and assigns them to the activity, and unbind nulls them again.
 */
package cn.cyvarex.sdp.activity;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;

import com.example.exploitlibrary.view.TitleBar;

public class MultiChoiceListActivity_ViewBinding<T extends MultiChoiceListActivity> implements Unbinder
{
	protected T target;
	
	@UiThread
	public MultiChoiceListActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// Clearing this.target at the end is what makes a second unbind fail here instead of
		// writing to the activity again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.btn = null;
		target.titleBar = null;
		target.rcvTemp = null;
		
		this.target = null;
	}
}
