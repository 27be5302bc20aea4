package cn.cyvarex.sdp.view.bannerview;

import android.content.Context;
import android.view.View;

/**
 * Makes the page view for the item at index; returning null leaves it to the view provider.
 */
public interface BannerItemRenderer<T> {
    /**
     * index is into the data list, already reduced from the looping position.
     */
    View getItemView(Context context, int index, T item);
}
