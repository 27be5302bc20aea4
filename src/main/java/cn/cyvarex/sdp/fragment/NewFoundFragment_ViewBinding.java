/*
 * Binds the NewFoundFragment views and releases them. The constructor resolves each id in the
 * given source view to its typed view, from the title bar to the recruitment container, and stores
 * it in the fragment's field. unbind sets every one of those fields back to null and then drops
 * the target, so any later unbind call fails fast.
 */
package cn.cyvarex.sdp.fragment;

import butterknife.internal.Utils;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.GroupView;
import cn.cyvarex.sdp.view.MultipleStatusView;
import cn.cyvarex.sdp.view.bannerview.JSCBannerView;

import com.example.exploitlibrary.view.TitleBar;

public class NewFoundFragment_ViewBinding<T extends NewFoundFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value here means the bindings were already released.
     */
    protected T target;

    @UiThread
    public NewFoundFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw, and the
        // quoted field name appears in that message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
        target.srlTemplate = Utils.findRequiredViewAsType(source, R.id.srl_template, "field 'srlTemplate'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.jscBannerView = Utils.findRequiredViewAsType(source, R.id.jsc_banner_view, "field 'jscBannerView'", JSCBannerView.class);
        target.gvDriverRecruit = Utils.findRequiredViewAsType(source, R.id.gv_driver_recruit, "field 'gvDriverRecruit'", GroupView.class);
        target.llytDriverRecruit = Utils.findRequiredViewAsType(source, R.id.llyt_driver_recruit, "field 'llytDriverRecruit'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind, which would otherwise null fields on an already
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        

        target.titleBar = null;
        target.multipleStatusView = null;
        target.srlTemplate = null;
        target.scrollView = null;
        target.jscBannerView = null;
        target.gvDriverRecruit = null;
        target.llytDriverRecruit = null;

        // Dropping the target last turns the null check above into the marker for a finished
        // unbind.
        this.target = null;
    }
}
