/*
 * Lists driver-recruit customers awaiting a revisit across three tabs, each backed by a
 * WaitRevisitDriverRecruitCustomerListFragment. Two pieces of state, filterType from the title-bar
 * popup and keyword from the search view, reach the visible page through refreshFragment. Changing
 * the filter, submitting a search and selecting another tab all call it. A tab change first clears
 * the search text and keyword, so a search applies only to the page it was made on, while the
 * filter carries over.
 */
package cn.cyvarex.sdp.activity.task;

import adapter.TabPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import util.ScreenUtil;
import navigator.ActivityNavigator;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.WaitRevisitDriverRecruitCustomerListFragment;
import cn.cyvarex.sdp.view.LayoutPopupWindow;
import cn.cyvarex.sdp.view.SearchView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 待回访司机招募客户列表
 **/
public class WaitRevisitDriverRecruitCustomerListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private TabPagerAdapter pagerAdapter;

    /**
     * Kept across tab changes, unlike keyword, so each newly selected page gets the same filter.
     */
    private int filterType = 0;//过滤类型：0、回访时间 1、意向度

    /**
     * An empty string means no search term. It is reset on every page selection.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_revisit_driver_recruit_customer_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Three pages with a limit of 3 means no page is torn down while switching between them.
        viewPager.setOffscreenPageLimit(3);
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("录用");
        titles.add("战败");

        fragments = new ArrayList<>();
        fragments.add(WaitRevisitDriverRecruitCustomerListFragment.newInstance(1));
        // The arguments are not consecutive: tab 0 (全部) gets 1, tab 1 (录用) gets 3 and tab 2 (战败)
        // gets 4.
        fragments.add(WaitRevisitDriverRecruitCustomerListFragment.newInstance(3));
        fragments.add(WaitRevisitDriverRecruitCustomerListFragment.newInstance(4));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);

        // Registered before setAdapter. Tab taps also come through here, because
        // setupWithViewPager turns them into pager page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing both the view and the field keeps the search box text and the applied
                // keyword in agreement.
                searchView.clearText();
                keyword = "";
                refreshFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        showFilterPopup();
    }

    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(WaitRevisitDriverRecruitCustomerListActivity.class)
                .withBundle(new Bundle())
                .start();
    }

    public void showFilterPopup() {
        final LayoutPopupWindow morePopupWindow = new LayoutPopupWindow(this, R.layout.popup_window_filter);
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offset: 50dp in pixels while the time filter (0) is active, 35dp otherwise.
                if (filterType == 0) {
                    morePopupWindow.toggle(titleBar.getRightView(), ScreenUtil.dpToPx(activity, 50.0F));
                } else {
                    morePopupWindow.toggle(titleBar.getRightView(), ScreenUtil.dpToPx(activity, 35.0F));
                }

                //回访时间
                morePopupWindow.getInflatedView().findViewById(R.id.tv_revisit_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.getRightView().setText("回访时间");
                        morePopupWindow.dismiss();
                        filterType = 0;
                        // Re-applies the new filter at once to the visible page and keeps the
                        // current keyword.
                        refreshFragment();
                    }
                });
                //意向度
                morePopupWindow.getInflatedView().findViewById(R.id.tv_intention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleBar.getRightView().setText("意向度");
                        morePopupWindow.dismiss();
                        filterType = 1;
                        refreshFragment();
                    }
                });
            }
        });
    }

    /**
     * Pushes filterType and keyword only to the fragment at the pager's current index; the other
     * pages get them when they are next selected. With three pages the current item is 0 to 2, so
     * only the first three branches can match.
     */
    public void refreshFragment() {

        if (viewPager.getCurrentItem() == 0) {
            if (fragments.get(0) != null) {
                ((WaitRevisitDriverRecruitCustomerListFragment) fragments.get(0)).applyFilter(filterType, keyword);
            }
        }
        if (viewPager.getCurrentItem() == 1) {
            if (fragments.get(1) != null) {
                ((WaitRevisitDriverRecruitCustomerListFragment) fragments.get(1)).applyFilter(filterType, keyword);
            }
        }
        if (viewPager.getCurrentItem() == 2) {
            if (fragments.get(2) != null) {
                ((WaitRevisitDriverRecruitCustomerListFragment) fragments.get(2)).applyFilter(filterType, keyword);
            }
        }
        if (viewPager.getCurrentItem() == 3) {
            if (fragments.get(3) != null) {
                ((WaitRevisitDriverRecruitCustomerListFragment) fragments.get(3)).applyFilter(filterType, keyword);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setSearchListener(new SearchView.SearchListener() {
            @Override
            public void onSearch(String searchText) {
                // For example, searching a name on tab 1 sets keyword and calls
                // applyFilter(filterType, name) on the fragment created with argument 3.
                keyword = searchText;
                refreshFragment();
            }
        });
    }
}
