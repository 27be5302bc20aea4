/*
 * Supplies the stock load-more layout and its loading, fail and end view ids from the app's
 * resources, so BaseLoadMoreView drives all three states.
 */
package loadmore;

public final class DefaultLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLoadMoreLayoutId() {
        return cn.cyvarex.sdp.R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return cn.cyvarex.sdp.R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return cn.cyvarex.sdp.R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return cn.cyvarex.sdp.R.id.load_more_load_end_view;
    }
}
