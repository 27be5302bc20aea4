/*
 * Connects a PicActivity to its layout by looking up the linear layout and the button by id.
 * unbind nulls both fields and drops the target, and it throws if called a second time.
 */
package cn.cyvarex.sdp.activity;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;

public class PicActivity_ViewBinding<T extends PicActivity> implements Unbinder
{
	/**
	 * Holds the activity only between construction and unbind.
	 */
	protected T target;
	
	@UiThread
	public PicActivity_ViewBinding(T target, View source)
	{
		this.target = target;
		
		target.llyt = Utils.findRequiredViewAsType(source, R.id.llyt, "field 'llyt'", LinearLayout.class);
		target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.llyt = null;
		target.btn = null;
		
		this.target = null;
	}
}
