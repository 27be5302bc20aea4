package loadmore;

/**
 * Binds the base footer logic to the bundled load-more layout and its three view ids.
 */
public final class DefaultLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLoadMoreLayoutId() {
        return bo.b_2.d_2.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return bo.b_2.c_2.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return bo.b_2.c_2.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return bo.b_2.c_2.load_more_load_end_view;
    }
}
