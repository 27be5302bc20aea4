/*
 * Connects BusinessTrainingDetailActivity's five view fields to views found under a given root,
 * and later clears them. The constructor looks up each id in source and casts it to the field's
 * type. unbind sets the fields and the held target to null and may be called only once.
 */
package cn.cyvarex.sdp.activity.other;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class BusinessTrainingDetailActivity_ViewBinding<T extends BusinessTrainingDetailActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BusinessTrainingDetailActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the layout lacks the id or holds a view of another
		// type, and the quoted field name appears in the message.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.msvTemp = Utils.findRequiredViewAsType(source, R.id.msv_temp, "field 'msvTemp'", MultipleStatusView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.titleBar = null;
		target.msvTemp = null;
		target.tvTitle = null;
		target.tvTime = null;
		target.tvContent = null;

		// Dropping the reference marks this binding as spent and stops it from holding the
		// activity.
		this.target = null;
	}
}
