package cn.cyvarex.sdp.view.bannerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner: a ViewPager filling this frame, with its pages from a BannerAdapter. Its height comes
 * from the layout.
 */
public class JSCBannerView extends FrameLayout {
    private final ViewPager viewPager;

    public JSCBannerView(Context context) {
        this(context, null);
    }

    public JSCBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager fills the frame, so the banner's size is the frame's size.
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public <T> void setAdapter(BannerAdapter<T> adapter) {
        // Set before the pager gets the adapter. A later setData can then jump a looping banner to
        // the middle round. Data set before this call does not jump.
        adapter.viewPager = viewPager;
        viewPager.setAdapter(adapter);
    }
}
