/*
 * Binds the fragment's status view, refresh layout and RecyclerView fields to views found in the
 * inflated layout, and unbind sets those fields back to null.
 */
package cn.cyvarex.sdp.fragment;

import butterknife.internal.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;

public class FineCarListFragment_ViewBinding<T extends FineCarListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FineCarListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in the error.
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
        target.rcvTemp = Utils.findRequiredViewAsType(source, R.id.rv_temp, "field 'rcvTemp'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, because the first one cleared target.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.multipleStatusView = null;
        target.srlTemplate = null;
        target.rcvTemp = null;

        this.target = null;
    }
}
