/*
 * Shows a four-page swipeable introduction on the app's first start, with dot indicators that
 * follow the pager and an enter button on the last page that records the visit and opens login. On
 * later starts onCreate sends the user straight on and the pager is never built. The page images
 * and dot views sit in lists that the adapter and the page listener index by page position, so
 * both must have as many entries as guidePages.
 */
package cn.cyvarex.sdp.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.iv_dot0) ImageView ivDot0;
    @BindView(R.id.iv_dot1) ImageView ivDot1;
    @BindView(R.id.iv_dot2) ImageView ivDot2;
    @BindView(R.id.iv_dot3) ImageView ivDot3;
    @BindView(R.id.llyt_dot) LinearLayout llytDot;
    @BindView(R.id.btn_enter) Button btnEnter;

    private List<ImageView> pageImageViews;
    private List<View> dotViews;
    /**
     * getCount returns this array's length and its last index decides when the enter button
     * appears; four dot views are bound, so adding a page here needs a matching dot.
     */
    private static final int[] guidePages = new int[] {R.mipmap.bg_guide_page1, R.mipmap.bg_guide_page2,
        R.mipmap.bg_guide_page3, R.mipmap.bg_guide_page4};
    private int currentPage = 0;
    private AlphaAnimation fadeAnimation;
    /**
     * Runs the delayed move to login; onDestroy removes its pending callbacks so a tap just before
     * leaving does not start login from a destroyed screen.
     */
    private Handler handler = new Handler();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide shows on the first start only; later starts go to login, or to the main
        // screen while a token is saved.
        if (!AppConfig.isFirstVisit()) {
            startActivity(new Intent(this, TextUtils.isEmpty(BaseApplication.getToken()) ? LoginActivity.class : MainActivity.class));
            finish();
            return;
        }

        pageImageViews = new ArrayList<>();
        // Each page is a plain ImageView built in code and cropped to fill the pager; the adapter
        // adds and removes these same instances instead of making new ones.
        for (int i = 0; i < guidePages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(guidePages[i]);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageImageViews.add(iv);
        }

        dotViews = new ArrayList<>();
        // Index i of dotViews must be the dot for page i, because onPageSelected picks the dot by
        // page position.
        dotViews.add(findViewById(R.id.iv_dot0));
        dotViews.add(findViewById(R.id.iv_dot1));
        dotViews.add(findViewById(R.id.iv_dot2));
        dotViews.add(findViewById(R.id.iv_dot3));

        viewpager.setAdapter(new GuidePagerAdapter());
        viewpager.setOnPageChangeListener(new GuidePageChangeListener());
        // The pager opens on page 0, so its dot is marked here; onPageSelected moves the selection
        // on later page changes.
        dotViews.get(0).setSelected(true);
        btnEnter.setOnClickListener(this);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_guide;
    }


    @Override public void onClick(View v) {
        // Moving to login is delayed 200 ms instead of run at once on the click; one tap only.
        v.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cache is cleared and the visit recorded before login starts, so the next
                // launch skips the guide through the check in onCreate.
                BaseApplication.clearCache();
                AppConfig.markVisited();
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                startActivity(intent);
                finish();
            }
        }, 200);
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // Pending posts are removed first so the delayed runnable cannot run after destruction;
        // the lists and views are then dropped.
        handler.removeCallbacksAndMessages(null);
        viewpager = null;
        if (pageImageViews != null) {
            pageImageViews.clear();
            pageImageViews = null;
        }
        if (dotViews != null) {
            dotViews.clear();
            dotViews = null;
        }
        llytDot = null;
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        private int lastPage = 0;

        /**
         * The selected state moves from the last recorded page's dot to the new one; lastPage
         * starts at 0 to match the dot selected in onCreate. Example: swiping from page 1 to page
         * 3 clears dot 1 and selects dot 3, and since 3 equals guidePages.length - 1 the dots are
         * hidden and the enter button shown. Any other page reverses that, so swiping back from
         * the last page brings the dots back.
         */
        @Override public void onPageSelected(int position) {
            currentPage = position;
            dotViews.get(lastPage).setSelected(false);
            dotViews.get(position).setSelected(true);
            lastPage = position;
            if (currentPage == guidePages.length - 1) {
                btnEnter.setVisibility(View.VISIBLE);
                llytDot.setVisibility(View.GONE);
            } else {
                if (fadeAnimation != null) {
                    fadeAnimation.cancel();
                }
                btnEnter.setVisibility(View.GONE);
                llytDot.setVisibility(View.VISIBLE);
            }
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        public GuidePagerAdapter() {
            super();
        }

        @Override public int getCount() {
            return guidePages.length;
        }

        @Override public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageImageViews.get(position));
            return pageImageViews.get(position);
        }

        @Override public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override public Parcelable saveState() {
            return null;
        }

        @Override public void startUpdate(View container) {
        }

        @Override public void finishUpdate(View container) {
        }
    }
}
