/*
 * PagerAdapter that turns a list of items into banner pages. setData replaces the list and, when
 * looping, jumps the pager to the middle. instantiateItem maps a pager position back to an item
 * with modulo and builds its view through the renderer or else the provider. destroyItem lets the
 * provider remove the page first. The viewPager field must be set before setData for the initial
 * jump to happen.
 */
package cn.cyvarex.sdp.view.bannerview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a JSCBannerView, one per item. When looping, more than one item repeats many times so
 * the banner can be swiped on past either end.
 */
public class BannerAdapter<T> extends PagerAdapter {
    /**
     * Number of times the list repeats when looping; with 3 items the pager has 3000 positions.
     */
    private static final int LOOP_ROUNDS = 1000;
    private final boolean loop;
    private List<T> data = new ArrayList<>();
    private BannerItemClickListener<T> onItemClickListener;
    private BannerViewProvider viewProvider;
    private BannerItemRenderer<T> itemRenderer;
    /** Set by JSCBannerView.setAdapter. */
    ViewPager viewPager;

    public BannerAdapter(boolean loop) {
        this.loop = loop;
    }

    public void setOnItemClickListener(BannerItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setViewProvider(BannerViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public void setItemRenderer(BannerItemRenderer<T> itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        // A looping banner starts on the first item in the middle round.
        if (loop && viewPager != null && data.size() > 1) {
            // With 3 items this is 500 * 3 = 1500, which maps to index 0 and leaves about 1500
            // pages to swipe either way; false skips the scroll animation.
            viewPager.setCurrentItem(LOOP_ROUNDS / 2 * data.size(), false);
        }
    }

    @Override
    public int getCount() {
        // An empty or single-item list never loops, so one item can't be swiped onto copies of
        // itself.
        return loop && data.size() > 1 ? data.size() * LOOP_ROUNDS : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % data.size();
        final T item = data.get(index);
        View view = itemRenderer != null ? itemRenderer.getItemView(container.getContext(), index, item) : null;
        if (view == null) {
            view = viewProvider.createView(container, item);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (viewProvider == null || !viewProvider.destroyView(container, object)) {
            container.removeView((View) object);
        }
    }
}
