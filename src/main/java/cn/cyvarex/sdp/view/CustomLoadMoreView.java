/*
 * Supplies BaseLoadMoreView with the footer layout and the ids of its loading and load-failed
 * child views. It reports the end state as gone and returns 0 as the end-view id.
 */
package cn.cyvarex.sdp.view;

import loadmore.BaseLoadMoreView;
import cn.cyvarex.sdp.R;

public final class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLoadMoreLayoutId() {
        return R.layout.layout_custom_load_more_view;
    }

    @Override
    public boolean isLoadMoreEndGone() {
        return true;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
