package cn.cyvarex.sdp.view.bannerview;

import android.view.View;

/**
 * Told when a banner page is tapped, with the page view and its item.
 */
public interface BannerItemClickListener<T> {
    /**
     * item is the page's data entry, not its pager position.
     */
    void onItemClick(View view, T item);
}
