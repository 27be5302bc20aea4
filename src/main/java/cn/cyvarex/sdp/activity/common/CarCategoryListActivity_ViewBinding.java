/*
 * Binds three views of CarCategoryListActivity (title bar, sticky-header list and status view)
 * into its fields by id, and sets them back to null on unbind. Utils.findRequiredViewAsType throws
 * if a view with that id is absent or of the wrong type, naming the quoted field in its message.
 */
package cn.cyvarex.sdp.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.view.MultipleStatusView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.example.exploitlibrary.view.TitleBar;

public class CarCategoryListActivity_ViewBinding<T extends CarCategoryListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CarCategoryListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.lvCarCategory = Utils.findRequiredViewAsType(source, R.id.lv_car_category, "field 'lvCarCategory'", StickyListHeadersListView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is cleared at the end of the first unbind, so a second call fails here
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.lvCarCategory = null;
        target.multipleStatusView = null;

        // Dropping the reference releases the activity from this binding object.
        this.target = null;
    }
}
