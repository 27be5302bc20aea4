package cn.cyvarex.sdp.view;

import loadmore.BaseLoadMoreView;
import cn.cyvarex.sdp.R;

public final class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLayoutResId() {
        return R.layout.layout_custom_load_more_view;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getExtraViewId() {
        return 0;
    }
}
