package cn.cyvarex.sdp.view.bannerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the page view for an item; destroyView returns true when it removed the page itself.
 */
public interface BannerViewProvider {
    View createView(ViewGroup container, Object item);

    /**
     * Returning false makes the adapter remove the page itself.
     */
    boolean destroyView(ViewGroup container, Object page);
}
